/*
 * Turns each TakePictureType in a list into a ChoosablePhotoListRow and appends it to the base
 * adapter's row store, tagging every row with the LIST view-type value, 2. The private Type enum
 * pairs view-type names with integers, and from() maps an integer back, returning UNKNOWN when
 * none matches.
 */
package com.quatator.usedcar.function.sellerEnterInfo.adapter;

import android.content.Context;

import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;

import com.quatator.usedcar.function.sellerEnterInfo.adapter.row.ChoosablePhotoListRow;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;

import java.util.List;

public class ChoosablePhotoAdapter extends RowRecycleAdapter {

    public ChoosablePhotoAdapter(Context context) {
        super(context);
    }

    /**
     * Rows go after any already present, in list order; an empty list adds none.
     */
    public void addList(List<TakePictureType> list) {
        for (TakePictureType takePictureType:list) {
            getRepo().addLast(new ChoosablePhotoListRow(getContext(),takePictureType,ChoosablePhotoAdapter.Type.LIST.getValue()));
        }
    }


    private enum Type {
        UNKNOWN(0), HEAD(1), LIST(2), DIVIDE(3);

        public static Type from(int value) {
            for (Type t : values()) {
                if (t.getValue() == value) {
                    return t;
                }
            }
            return UNKNOWN;
        }

        private final int value;

        Type(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }
    }
}
