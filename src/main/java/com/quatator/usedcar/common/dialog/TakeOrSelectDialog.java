/*
 * Shows a bottom-anchored list of the names given to start, with a confirm button, and passes taps
 * on to listeners the host sets. start puts the names into the arguments, and createView reads
 * them back. initView then builds a RecyclerView whose DialogCommonAdapter gets the names through
 * addTakeOrSelectRow. A tap on an item goes to the OnItemClickListener and then refreshes the
 * list. A tap on confirm goes to the Callback, or closes the dialog when none is set. The click
 * handlers read both fields at tap time, so the setters work before or after the views exist.
 */
package com.quatator.usedcar.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.utils.AutoSizeManager;

import com.quatator.usedcar.R;
import com.quatator.usedcar.common.dialog.bean.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄或选择
 */
public class TakeOrSelectDialog extends BaseDialogFragment {
    private OnItemClickListener onItemClickListener;
    private Callback callback;
    private RecyclerView rvMain;
    /**
     * createView replaces this with the list given to start, so the empty default only exists
     * before that.
     */
    private List<String> names = new ArrayList<>();//名称
    private DialogCommonAdapter adapter;
    private Button btAffirm;

    public static TakeOrSelectDialog start(ArrayList<String> names) {
        TakeOrSelectDialog fragment = new TakeOrSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("names", names);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createView(Bundle bundle) {
        setContentView(R.layout.dialog_take_or_select_fragment);
        setGravity(Gravity.BOTTOM);
        setWrapContentView();
        // Relies on the arguments written by start; a dialog made with new and given no arguments
        // has nothing to read here.
        names = (List<String>)getArguments().getSerializable("names");
        initView();
    }

    private void initView() {
        rvMain = (RecyclerView) findView(R.id.rv_main);
        rvMain.setPadding(0, 0, 0, 0);
        AutoSizeManager.get().resetSize(rvMain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);
        adapter.addTakeOrSelectRow(names);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                    // Redraws every row after the listener runs, so any change it made to the
                    // shown data appears; with no listener set, a tap does nothing.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        btAffirm = (Button) findView(R.id.bt_affirm);
        btAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When a callback is set, this tap does not close the dialog, so the callback must
                // close it if that is wanted.
                if(callback !=null){
                    callback.execute(v);
                }else{
                    dismiss();
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
