/*
 * Drives the adapter from a RowRepo of rows, and each row builds its own view, fills it and
 * reports its own view type. When RecyclerView asks for a view type, the adapter finds the first
 * row with that type and has it build the view. On each bind, the recycled view goes to the row at
 * that position. Rows that share a type therefore share views, so one type must stand for one
 * layout; nextType hands out fresh types for blank rows. A per-layout queue of pre-inflated views
 * can also be filled and drained.
 */
package cn.almevik.uilib.recycleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.javasupport.row.AbstractRow;
import cn.almevik.javasupport.row.RowRepo;
import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.uilib.recycleadapter.row.BlankRow;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RowRecycleAdapter extends BaseRecyclerAdapter<AbstractRow>{

    private RowRepo mRowRepo = new RowRepo();
    /**
     * Keyed by layout resource id, one queue per layout.
     */
    protected Map<Integer, ConcurrentLinkedQueue<View>> m_buffers = new HashMap<Integer, ConcurrentLinkedQueue<View>>();

    protected void createViewBuffer(int layout, int count) {
        if (layout == 0 || count < 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ConcurrentLinkedQueue<View> buffer = m_buffers.get(layout);
            if (buffer == null) {
                buffer = new ConcurrentLinkedQueue<View>();
                m_buffers.put(layout, buffer);
            }

            // Inflated with no parent, so the root view gets no layout params from the XML.
            View v = LayoutInflater.from(getContext()).inflate(layout, null);
            buffer.offer(v);
        }

    }

    public View getBufferView(int layout) {
        if (layout == 0) {
            return null;
        }
        ConcurrentLinkedQueue<View> buffer = m_buffers.get(layout);
        if (buffer != null) {
            // Removes the view it returns, and gives null once the queue is empty.
            return buffer.poll();
        }
        return null;
    }

    public RowRecycleAdapter(Context context) {
        super(context);
    }

    public RowRepo getRepo() {
        return mRowRepo;
    }

    @Override
    public int getCount() {
        return mRowRepo.getCount();
    }

    @Override
    public AbstractRow getItem(int position) {
        return mRowRepo.getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mRowRepo.getRow(position).getViewType();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The row fills the recycled view in place; RecyclerRow sends a non-null view to its bind
        // step.
        return (View) mRowRepo.getRow(position).getView(view, position, getContext());
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // A view type carries no position, so the first row of that type builds the view; with
        // types [1000, 5, 5], type 5 is built by position 1.
        int position = getPositionByType(viewType);
        return (View) mRowRepo.getRow(position).getView(null,position,getContext());
    }

    private int getPositionByType(int viewType) {
        int count = getCount();
        for (int i=0;i<count;i++) {
            if (viewType == getItemViewType(i)) {
                return i;
            }
        }
        FatalLogUtils.log("RowRecycleAdapter getPositionByType error: not find type");
        return -1;
    }

    public void clear() {
        getRepo().clear();
    }

    /**
     * 仅作为BlankRow 或其他开发者向RowRepo压入BlankRow的type使用；不可在其它自定义ROW 之外对type 进行修改，
     * 防止造成重复
     */
    int lastType = 999;

    /**
     * Pre-increments from 999, so the first call returns 1000 and the next 1001; each blank row
     * gets a type no other row shares, so its own height reaches onCreateView.
     */
    public int nextType() {
        lastType += 1;
        return lastType;
    }

    public void addBlankRow(int height) {
        // The height is in pixels and becomes the blank view's layout height.
        getRepo().addLast(new BlankRow(getContext(),  height,nextType()));
    }
}
