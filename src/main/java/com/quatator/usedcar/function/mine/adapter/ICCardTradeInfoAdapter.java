/*
 * Builds a trade record list that mixes sticky header rows and item rows from one flat list of
 * beans, appending them to the row repository in input order. Each bean's type string picks the
 * row class and view-type code, so headers and items interleave exactly as the caller arranged
 * them.
 */
package com.quatator.usedcar.function.mine.adapter;

import android.content.Context;

import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;

import com.quatator.usedcar.function.mine.adapter.row.ICCardTradeInfoRow;
import com.quatator.usedcar.function.mine.adapter.row.ICCardTradeStickyRow;
import com.quatator.usedcar.function.mine.bean.ICCardTradeInfoStiky;

import java.util.List;

public class ICCardTradeInfoAdapter extends RowRecycleAdapter {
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
         * Maps a code back to its constant by scanning all values; an unmatched code such as 9
         * returns UNKNOWN.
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

    public ICCardTradeInfoAdapter(Context context) {
        super(context);
    }

    public void addList(List<ICCardTradeInfoStiky> list) {
        for (ICCardTradeInfoStiky infoBean : list) {
            // "item" becomes a LIST row and "sticky" a HEAD row; a bean with any other type string
            // is skipped and adds no row.
            if (infoBean.getType().equals("item")) {
                ICCardTradeInfoRow row = new ICCardTradeInfoRow(getContext(), infoBean, Type.LIST.getValue());
                getRepo().addLast(row);
            } else if (infoBean.getType().equals("sticky")) {
                ICCardTradeStickyRow row = new ICCardTradeStickyRow(getContext(), infoBean, Type.HEAD.getValue());
                getRepo().addLast(row);
            }
        }
    }

}
