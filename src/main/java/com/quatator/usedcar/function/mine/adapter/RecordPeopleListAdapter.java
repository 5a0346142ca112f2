/*
 * Shows record people as a table: a header row whose name, phone and status fields hold fixed
 * label text, followed by one row per bean. The header uses the same bean and row classes as the
 * data and is told apart only by the HEAD versus LIST view-type code.
 */
package com.quatator.usedcar.function.mine.adapter;

import android.content.Context;

import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;

import com.quatator.usedcar.function.mine.adapter.row.RecordPeopleRow;
import com.quatator.usedcar.function.mine.bean.RecordPeopleBean;

import java.util.List;

public class RecordPeopleListAdapter extends RowRecycleAdapter {

    private enum Type {
        UNKNOWN(0),
        HEAD(1),
        LIST(2),
        DIVIDE(3);

        private final int value;

        Type(int val) {
            this.value = val;
        }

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

    public RecordPeopleListAdapter(Context context) {
        super(context);
    }

    /**
     * Appends rather than inserts, so the header ends up on top only if the repository is empty
     * beforehand.
     */
    public void addHead(){
        RecordPeopleBean recordPeopleBean=new RecordPeopleBean();
        recordPeopleBean.setName("用户名");
        recordPeopleBean.setPhone("手机号");
        recordPeopleBean.setDisableSign("状态");
        RecordPeopleRow headRow = new RecordPeopleRow(getContext(), recordPeopleBean, Type.HEAD.getValue());
        getRepo().addLast(headRow);
    }

    public void addList(List<RecordPeopleBean> list) {
        // Each call adds a new header first, so an empty list still yields one header row, and two
        // calls produce two headers.
        addHead();
        for (RecordPeopleBean dataBean : list) {
            RecordPeopleRow row = new RecordPeopleRow(getContext(), dataBean, Type.LIST.getValue());
            getRepo().addLast(row);
        }
    }
}
