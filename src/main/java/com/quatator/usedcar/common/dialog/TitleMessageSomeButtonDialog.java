/*
 * Centred dialog that shows one title, message and button row, built from a
 * TitleMessageButtonsBean. start stores the bean in the arguments, createView reads it back, and
 * initView hands it to a DialogCommonAdapter inside a RecyclerView. The buttons' click handling
 * comes from the listeners the bean holds.
 */
package com.quatator.usedcar.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;
import com.quatator.usedcar.common.dialog.bean.TitleMessageButtonsBean;

public class TitleMessageSomeButtonDialog extends BaseDialogFragment {


    DialogCommonAdapter adapter;
    RecyclerView rvMain;

    TitleMessageButtonsBean titleMessageButtonsBean;

    public static TitleMessageSomeButtonDialog start(TitleMessageButtonsBean two) {
        TitleMessageSomeButtonDialog fragment = new TitleMessageSomeButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleMessageButtonsBean", two);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createView(Bundle bundle) {
        setContentView(R.layout.dialog_common_fragment);
        setGravity(Gravity.CENTER);
        setWrapContentView();
        titleMessageButtonsBean = getArguments().getParcelable("titleMessageButtonsBean");
        // initView runs before the recreation check, so the views are built even when the dialog
        // is about to close.
        initView();
        // The buttons' listeners are code that saved state can't bring back, so a dialog
        // recreated from it would show buttons that do nothing. It closes instead.
        if (bundle != null) {
            dismissAllowingStateLoss();
        }
    }


    private void initView() {

        rvMain = (RecyclerView) findView(R.id.rv_main);
        rvMain.setPadding(0, 0, 0, 0);
        // Fixed width of 260 dp converted to pixels; the height wraps the content.
        AutoSizeManager.get().resetSize(rvMain, ScreenUtils.dip2px(260), ViewGroup.LayoutParams.WRAP_CONTENT);
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);

        // The adapter builds the single row from this bean, and that row's buttons call the
        // listeners the bean holds.
        adapter.addTitleMessageSomeButtonRow(titleMessageButtonsBean);
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
