/*
 * Wraps each payment account bean in a row and appends it to the row repository. The same
 * canDelete and isLeaf values go to every row built in one addList call, so accounts needing
 * different settings must be added in separate calls.
 */
package com.quatator.usedcar.function.mine.adapter;

import android.content.Context;

import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;

import com.quatator.usedcar.common.view.swipe.SwipeMenuItemClickListener;
import com.quatator.usedcar.function.mine.adapter.row.PayAccountRow;
import com.quatator.usedcar.function.mine.bean.PayInfo;

import java.util.List;

public class PayAccountAdapter extends RowRecycleAdapter {


    /**
     * Assigned only through the setter below and null until that is called.
     */
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;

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
         * Returns the constant whose code matches, or UNKNOWN when none does; for example, 3 gives
         * DIVIDE and -1 gives UNKNOWN.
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

    public PayAccountAdapter(Context context) {
        super(context);
    }

    public void addList(List<PayInfo> list , int canDelete , boolean isLeaf) {
        
        for (PayInfo dataBean : list) {
            PayAccountRow row = new PayAccountRow(getContext(), dataBean, canDelete , isLeaf, Type.LIST.getValue());
            getRepo().addLast(row);
        }
    }



    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener mSwipeMenuItemClickListener) {
        this.mSwipeMenuItemClickListener = mSwipeMenuItemClickListener;
    }
}
