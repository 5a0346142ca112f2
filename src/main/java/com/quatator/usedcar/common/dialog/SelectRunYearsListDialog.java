/*
 * Shows a centered list of RunYearAndMileageBean items and reports the tapped item's index. The
 * beans are passed as a Parcelable list in the arguments Bundle, read back in createView, and
 * appended to a DialogCommonAdapter, one row each. The list is set to 260 dp wide and wraps its
 * height. There is no title row, so adapter positions are passed to the callback unchanged.
 */
package com.quatator.usedcar.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;
import com.quatator.usedcar.common.dialog.bean.OnItemClickListener;
import com.quatator.usedcar.function.sellerEnterInfo.bean.RunYearAndMileageBean;

import java.util.ArrayList;

public class SelectRunYearsListDialog extends BaseDialogFragment {

    RecyclerView rvMain;
    DialogCommonAdapter adapter;
    OnItemClickListener onItemClickListener;
    ArrayList<RunYearAndMileageBean> runYearAndMileageBeans;

    public static SelectRunYearsListDialog start(ArrayList<RunYearAndMileageBean> runYearAndMileageBeans) {
        SelectRunYearsListDialog dialog = new SelectRunYearsListDialog();
        Bundle b = new Bundle();
        // Storing the list as Parcelables lets it travel in the arguments Bundle, which createView
        // reads back under the same key.
        b.putParcelableArrayList("runYearAndMileageBeans", runYearAndMileageBeans);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_fragment);
        setGravity(Gravity.CENTER);
        setWrapContentView();

        // This is null if start received null; addSelectListRow then adds no rows and the list is
        // empty.
        runYearAndMileageBeans = getArguments().getParcelableArrayList("runYearAndMileageBeans");

        rvMain = (RecyclerView) findView(R.id.rv_main);
        rvMain.setPadding(0, 0, 0, 0);
        // 260 dp is converted to pixels for the width, while the height stays WRAP_CONTENT so it
        // follows the number of rows.
        AutoSizeManager.get().resetSize(rvMain, ScreenUtils.dip2px(260), ViewGroup.LayoutParams.WRAP_CONTENT);
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);
        adapter.addSelectListRow(runYearAndMileageBeans);

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null){
                    // With no title row, the position equals the index in runYearAndMileageBeans;
                    // for example, position 0 is the first bean. The dialog stays open after the
                    // tap.
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean isCancelable() {
        // Always reports the dialog as not cancelable to any caller of isCancelable.
        return false;
    }
}
