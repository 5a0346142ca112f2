/*
 * Turns a list of PaperBean entries into PaperRow rows appended to the repository in list order.
 * Unlike AppRowAdapter, each row gets the fixed value 1 from the private Type enum instead of
 * nextType().
 */
package com.quatator.usedcar.common.adapter;

import android.content.Context;

import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;

import com.quatator.usedcar.function.sellerEnterInfo.adapter.row.PaperRow;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PaperBean;

import java.util.List;

/**
 * RecyclerView适配器
 */
public class CommonAdapter extends RowRecycleAdapter {
    public CommonAdapter(Context context) {
        super(context);
    }

    /**
     * 添加卖家证件选择条目
     */
    public void addPapers(List<PaperBean> entities) {
        if (entities == null) {
            return;
        }
        for (PaperBean entity : entities) {
            // Every PaperRow gets SELLER_PAPERS_SELECT_ROW's value 1, so all paper rows share one
            // type.
            this.getRepo().addLast(new PaperRow(getContext(), entity, Type.SELLER_PAPERS_SELECT_ROW.getValue()));
        }
    }

    private enum Type {
        UNKNOWN(0),
        SELLER_PAPERS_SELECT_ROW(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Maps 0 to UNKNOWN and 1 to SELLER_PAPERS_SELECT_ROW; any other int also yields UNKNOWN.
         */
        public static Type from(int type) {
            for (Type item : values()) {
                if (item.getValue() == type) {
                    return item;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }
}
