/*
 * Wraps each history message bean in a row and appends it to the adapter's row repository in list
 * order, every row tagged with the LIST view-type code.
 */
package com.quatator.usedcar.function.mine.adapter;

import android.content.Context;

import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;

import com.quatator.usedcar.function.mine.adapter.row.HistoryMessageRow;
import com.quatator.usedcar.function.mine.bean.HistoryMessageInfo;

import java.util.List;

public class HistoryMessageAdapter extends RowRecycleAdapter {

    /**
     * Numeric view-type codes handed to rows; only LIST is passed when rows are built here.
     */
    private enum Type {
        UNKNOWN(0),
        HEAD(1),
        LIST(2),
        DIVIDE(3);

        private final int value;

        Type(int val) {
            this.value = val;
        }

        /**
         * Scans all constants for a matching code; a code with no match, such as 7, yields UNKNOWN
         * rather than null.
         */
        public static Type from(int val) {
            for (Type type : values()) {
                if (type.getValue() == val) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }

    }

    public HistoryMessageAdapter(Context context) {
        super(context);
    }

    public void addList(List<HistoryMessageInfo> list) {
        // The list must be non-null, and an empty list adds nothing.
        for (HistoryMessageInfo infoBean : list) {
            HistoryMessageRow row = new HistoryMessageRow(getContext(), infoBean, Type.LIST.getValue());
            getRepo().addLast(row);
        }
    }
}
