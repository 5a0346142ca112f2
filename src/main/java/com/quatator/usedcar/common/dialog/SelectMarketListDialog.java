/*
 * Shows a centered list of names under a fixed title row and reports which name was tapped. The
 * names travel in the arguments Bundle, are read in createView, and are appended to a
 * DialogCommonAdapter after the title row. The list is set to 260 dp wide and wraps its height.
 * Taps on the title are ignored, and other taps are shifted down by one so the index passed to the
 * callback matches the names list.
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

import java.util.ArrayList;
import java.util.List;

public class SelectMarketListDialog extends BaseDialogFragment {

    RecyclerView rvMain;
    DialogCommonAdapter adapter;
    OnItemClickListener onItemClickListener;
    /**
     * The empty list is replaced in createView by the list from the arguments, which is null if
     * start received null; the adapter then adds no name rows.
     */
    List<String> names = new ArrayList<>();

    public static SelectMarketListDialog start(ArrayList<String> names) {
        SelectMarketListDialog dialog = new SelectMarketListDialog();
        Bundle b = new Bundle();
        b.putStringArrayList("names", names);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_fragment);
        setGravity(Gravity.CENTER);
        setWrapContentView();

        // Read here rather than in start, so the list comes from the fragment's own arguments when
        // the view is built.
        names = getArguments().getStringArrayList("names");

        rvMain = (RecyclerView) findView(R.id.rv_main);
        rvMain.setPadding(0, 0, 0, 0);
        // 260 dp is converted to pixels for the width, while the height stays WRAP_CONTENT so it
        // follows the number of rows.
        AutoSizeManager.get().resetSize(rvMain, ScreenUtils.dip2px(260), ViewGroup.LayoutParams.WRAP_CONTENT);
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);

        // The title row must be added first, because the click handler assumes it sits at position
        // 0.
        adapter.addSelectMarketListTitleRow("请选择");
        adapter.addSelectMarketListRow(names);

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击 - 位置，防止点击标题
                if (position >= 1 && onItemClickListener != null){
                    // For example, tapping adapter position 3 reports index 2, the third name; the
                    // dialog stays open after the tap.
                    onItemClickListener.onItemClick(view, position - 1);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
