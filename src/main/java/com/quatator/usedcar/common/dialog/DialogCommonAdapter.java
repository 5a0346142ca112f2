/*
 * Fills a recycler adapter with dialog rows, one row object for each data item, appended in call
 * order to the list returned by getRepo. Each add method wraps its data in a row class and tags it
 * with a view-type number from the private Type enum. Callers build mixed lists by calling the add
 * methods in sequence, such as a title row followed by name rows, so adapter positions follow the
 * order of insertion. A null list adds nothing.
 */
package com.quatator.usedcar.common.dialog;

import android.content.Context;

import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;

import com.quatator.usedcar.common.dialog.bean.InfoBean;
import com.quatator.usedcar.common.dialog.bean.TitleMessageButtonsBean;
import com.quatator.usedcar.common.dialog.row.InfoBeanListRow;
import com.quatator.usedcar.common.dialog.row.SelectMarketListRow;
import com.quatator.usedcar.common.dialog.row.SelectMarketListTitleRow;
import com.quatator.usedcar.common.dialog.row.SelectRunYearsRow;
import com.quatator.usedcar.common.dialog.row.TakeOrSelectRow;
import com.quatator.usedcar.common.dialog.row.TitleMessageSomeButtonRow;
import com.quatator.usedcar.function.sellerEnterInfo.bean.RunYearAndMileageBean;

import java.util.List;

/**
 * Description: dialog通用Adapter
 */

public class DialogCommonAdapter extends RowRecycleAdapter {

    /**
     * Maps view-type numbers to names; from returns UNKNOWN for any number no constant carries,
     * for example from(9).
     */
    private enum Type {
        UNKNOWN(0),
        TITLE_MESSAGE_SOME_BUTTON_ROW(1),
        SELECT_LIST_ROW(2),
        SELECT_LIST_TITLE_ROW(3),
        INFO_BEAN_LIST_ROW(4),;

        private final int type;

        Type(int type) {
            this.type = type;
        }

        public static Type from(int value) {
            for (Type type : Type.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }

            return UNKNOWN;
        }

        /**
         * Gets the value (type).
         *
         * @return The type.
         */
        public int getValue() {
            return type;
        }
    }

    public DialogCommonAdapter(Context context) {
        super(context);
    }

    public void addTitleMessageSomeButtonRow(TitleMessageButtonsBean bean){
        // Adds exactly one row that holds the whole bean, not one row per button.
        getRepo().addLast(new TitleMessageSomeButtonRow(getContext(), bean, Type.TITLE_MESSAGE_SOME_BUTTON_ROW.getValue()));
    }

    public void addSelectListRow(List<RunYearAndMileageBean> runYearAndMileageBeans){
        // A null list adds nothing, and an empty list also adds nothing; each bean becomes its own
        // SelectRunYearsRow.
        if (runYearAndMileageBeans != null) {
            for (RunYearAndMileageBean bean : runYearAndMileageBeans) {
                getRepo().addLast(new SelectRunYearsRow(getContext(), bean, Type.SELECT_LIST_ROW.getValue()));
            }
        }
    }

    public void addSelectMarketListTitleRow(String title){
        getRepo().addLast(new SelectMarketListTitleRow(getContext(), title, Type.SELECT_LIST_TITLE_ROW.getValue()));
    }

    public void addSelectMarketListRow(List<String> names){
        if (names != null) {
            for (String name : names) {
                // Uses the same type number as addSelectListRow and addTakeOrSelectRow.
                getRepo().addLast(new SelectMarketListRow(getContext(), name, Type.SELECT_LIST_ROW.getValue()));
            }
        }
    }

    public void addInfoBeanListRow(List<InfoBean> beans){
        if (beans != null) {
            for (InfoBean bean : beans) {
                // One InfoBeanListRow for each bean, in list order.
                getRepo().addLast(new InfoBeanListRow(getContext(), bean, Type.INFO_BEAN_LIST_ROW.getValue()));
            }
        }
    }

    public void addTakeOrSelectRow(List<String> names){
        if (names != null) {
            for (String name : names) {
                // One TakeOrSelectRow for each name, in list order.
                getRepo().addLast(new TakeOrSelectRow(getContext(), name, Type.SELECT_LIST_ROW.getValue()));
            }
        }
    }

}
