/*
 * Builds the archive-management list by wrapping each RecordInfo in a RecordManagerListRow and
 * appending it to the adapter's row repository. The swipe-menu listener is held in a field and
 * copied onto each row as it is created. So setSwipeMenuItemClickListener must be called before
 * addList for those rows to receive it; rows added earlier keep the listener that was set at their
 * creation.
 */
package com.quatator.usedcar.function.home.adapter;

import android.content.Context;

import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItemClickListener;

import com.quatator.usedcar.function.home.adapter.row.RecordManagerListRow;
import com.quatator.usedcar.function.home.bean.RecordInfo;

import java.util.List;

/**
 * 档案管理适配器
 */
public class RecordManagerAdapter extends RowRecycleAdapter {
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private static enum Type{
        UNKNOWN(0),
        HEAD(1),
        LIST(2),
        DIVIDE(3);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Linear scan over values(); a value that matches no constant, for example 7, yields
         * UNKNOWN rather than null.
         */
        public static Type from(final int value){
            for (Type type: values()){
                if (type.getValue() == value){
                    return type;
                }
            }
            return UNKNOWN;
        }

        public int getValue(){
            return value;
        }
    }

    public RecordManagerAdapter(Context context) {
        super(context);
    }

    public void addList(List<RecordInfo> list) {
        for (RecordInfo bean : list) {
            // Every record row is given LIST's value 2, passed as the row's scrollState argument.
            RecordManagerListRow listRow = new RecordManagerListRow(getContext(), bean, Type.LIST.getValue());
            listRow.setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);
            // Rows go to the end in list order, so calling addList twice appends the second batch
            // after the first.
            getRepo().addLast(listRow);
        }
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        this.mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }
}
