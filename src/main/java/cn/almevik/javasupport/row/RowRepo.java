/*
 * Keeps rows for a list adapter in order and keeps each row's previous and next links in step as
 * rows are inserted, removed or sorted. A map keyed by UUID is used only to refuse duplicates.
 * Every insert checks it first and quietly drops a row whose UUID is already stored. Rows with a
 * null UUID are never stored in the map, so they can repeat. Lookups by UUID scan the list from
 * the start, so they cost time linear in the row count. Links are pushed into the rows through
 * setPreviousRow and setNextRow, so each row holds its own neighbours.
 */
package cn.almevik.javasupport.row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RowRepo {
    // 固定的对象.
    private final List<AbstractRow> rows = new ArrayList<>();
    /**
     * Holds every non-null UUID in the list; entries are added on insert and dropped on removal or
     * clear.
     */
    private final ConcurrentHashMap<String, AbstractRow> rowMaps = new ConcurrentHashMap<>();

    /**
     * 获取row
     *
     * @param index
     */
    public AbstractRow getRow(final int index) {
        // An index out of range, including -1 from getIndex, gives null instead of throwing, so
        // callers can ask for neighbours past either end.
        return index >= 0 && index < getCount() ? rows.get(index) : null;
    }

    /**
     * 获取row
     *
     * @param uuid
     */
    public AbstractRow getRow(String uuid) {
        int index = getIndex(uuid);
        return getRow(index);
    }

    /**
     * 获取最后一行row
     */
    public AbstractRow getLastRow() {
        int index = getCount() - 1;
        return index >= 0 ? getRow(index) : null;
    }

    /**
     * 获取index
     *
     * @param uuid
     */
    public int getIndex(String uuid) {
        for (int i = 0; i < getCount(); i++) {
            // Gives the first row whose UUID matches; a null uuid never matches, so the result is
            // -1.
            if (uuid != null && uuid.equals(getRow(i).getUUID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 总行数
     */
    public int getCount() {
        return rows.size();
    }

    /**
     * 是否没有数据
     */
    public boolean isEmpty() {
        return rows.isEmpty();
    }

    /**
     * 增加首部row
     *
     * @param row
     */
    public void addFirst(final AbstractRow row) {
        if (row != null) {
            // A row whose UUID is already stored is ignored; nothing is linked or added.
            if (row.getUUID() != null && rowMaps.containsKey(row.getUUID())) {// 数据已经存在.
                return;
            }
            if (row.getUUID() != null) {
                rowMaps.put(row.getUUID(), row);
            }

            // On an empty repo getRow(0) is null, so the new head gets no next link.
            AbstractRow oldHead = getRow(0);
            if (oldHead != null) {
                row.setNextRow(oldHead);
                oldHead.setPreviousRow(row);
            }

            rows.add(0, row);
        }
    }

    /**
     * 增加指定位置的row
     *
     * @param index
     * @param row
     */
    public void add(int index, final AbstractRow row) {
        if (row == null || row == null) {
            return;
        }

        if (row.getUUID() != null && rowMaps.containsKey(row.getUUID())) {// 数据已经存在.
            return;
        }

        if (row.getUUID() != null) {
            rowMaps.put(row.getUUID(), row);
        }

        // The rows at index and index - 1 become the new row's neighbours. At index 0 there is no
        // previous, and at index == getCount() there is no next. An index outside 0..getCount()
        // makes rows.add throw IndexOutOfBoundsException.
        AbstractRow next = getRow(index);
        AbstractRow previous = getRow(index - 1);

        if (previous != null) {
            previous.setNextRow(row);
            row.setPreviousRow(previous);
        }
        if (next != null) {
            next.setPreviousRow(row);
            row.setNextRow(next);
        }

        rows.add(index, row);
    }

    /**
     * 增加尾部row
     *
     * @param row
     */
    public void addLast(final AbstractRow row) {
        if (row == null || row == null) {
            return;
        }

        if (row.getUUID() != null && rowMaps.containsKey(row.getUUID())) {// 数据已经存在.
            return;
        }

        if (row.getUUID() != null) {
            rowMaps.put(row.getUUID(), row);
        }

        // The current last row, or null when empty, becomes the new row's previous.
        AbstractRow oldLast = getLastRow();
        if (oldLast != null) {
            row.setPreviousRow(oldLast);
            oldLast.setNextRow(row);
        }

        rows.add(row);
    }

    /**
     * 批量从首部插入数据
     *
     * @param list
     */
    public void addAllFirst(final List<AbstractRow> list) {
        if (list != null) {
            // Goes backward so that repeated addFirst keeps the list order: for [A, B], B is added
            // first and then A, giving A, B ahead of the old head.
            for (int i = list.size() - 1; i >= 0; i--) {
                addFirst(list.get(i));
            }
        }
    }

    /**
     * 批量从底部插入数据
     *
     * @param list
     */
    public void addAllLast(final List<AbstractRow> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                addLast(list.get(i));
            }
        }
    }

    /**
     * 删除row，并更新前后row的链接
     *
     * @param row
     */
    public void removeRow(final AbstractRow row) {
        if (row != null) {
            // Removes by UUID, so a row with a null UUID is not removed. If more than one row
            // shares a UUID, the first match is removed.
            removeRowAt(row.getUUID());
        }
    }

    /**
     * 删除row，并更新前后row的链接
     *
     * @param index
     */
    public void removeRowAt(final int index) {
        // The two neighbours are joined to each other before the row is taken out; the removed row
        // keeps its own links. An invalid index makes rows.remove throw IndexOutOfBoundsException.
        AbstractRow previous = getRow(index - 1);
        AbstractRow next = getRow(index + 1);
        if (previous != null) {
            previous.setNextRow(next);
        }
        if (next != null) {
            next.setPreviousRow(previous);
        }
        AbstractRow removeRow = rows.remove(index);
        // Dropping the map entry lets the same UUID be added again later.
        if (removeRow != null && removeRow.getUUID() != null) {
            rowMaps.remove(removeRow.getUUID());
        }
    }

    /**
     * 删除row，并更新前后row的链接
     *
     * @param uuid
     */
    public void removeRowAt(String uuid) {
        int index = getIndex(uuid);
        if (index >= 0) {
            removeRowAt(index);
        }
    }

    /**
     * 删除最后一行.
     */
    public void removeLastRow() {
        int index = getCount() - 1;
        if (index >= 0) {
            removeRowAt(index);
        }
    }

    /**
     * 排序，并重建前后row的链接
     */
    public void orderly() {

        if (rows != null) {
            // Sorts by getComparable. A null comparable throws NullPointerException, and
            // comparables of mismatched types can throw ClassCastException.
            Collections.sort(rows, new Comparator<AbstractRow>() {
                @Override
                public int compare(AbstractRow lhs, AbstractRow rhs) {
                    return lhs.getComparable().compareTo(rhs.getComparable());
                }
            });

            ArrayList<AbstractRow> list = new ArrayList<AbstractRow>(rows);

            // Relinks in sorted order: the first row gets a null previous, and each later row
            // becomes its predecessor's next.
            AbstractRow previousHolder = null;
            for (AbstractRow element : list) {
                element.setPreviousRow(previousHolder);

                if (previousHolder != null) {
                    previousHolder.setNextRow(element);
                }

                previousHolder = element;
            }
        }
    }

    /**
     * Get the list of data.
     *
     * @return The list of data.
     */
    public List<AbstractRow> getRows() {
        // Returns the live list, so changes made through it skip the UUID map and the neighbour
        // links.
        return this.rows;
    }

    public void clear() {
        // Empties the list and map together, so UUIDs seen before can be added again; links
        // already set in the rows stay as they were.
        rows.clear();
        rowMaps.clear();
    }
}
