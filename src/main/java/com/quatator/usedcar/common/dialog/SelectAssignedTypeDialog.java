/*
 * Shows a bottom-anchored dialog with two text choices and a down icon. Tapping either text passes
 * the tapped view to the listener stored by its setter, and tapping the icon dismisses the dialog.
 * Listeners are read at tap time, so they may be set before or after the dialog is shown. Each one
 * must be non-null by the time its text is tapped, because it is called without a check.
 */
package com.quatator.usedcar.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.dialog.BaseDialogFragment;

import com.quatator.usedcar.R;

public class SelectAssignedTypeDialog extends BaseDialogFragment {

    private View.OnClickListener inquiryAssignedClickListener;
    private View.OnClickListener assignedClickListener;

    /**
     * An empty Bundle is still set, so getArguments on this fragment returns a Bundle rather than
     * null.
     */
    public static SelectAssignedTypeDialog start() {
        SelectAssignedTypeDialog dialog = new SelectAssignedTypeDialog();
        Bundle b = new Bundle();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_select_assigned_type);
        setGravity(Gravity.BOTTOM);
        ImageView mIvClose = (ImageView) findView(R.id.iv_down);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView mTvInquiryAssigned = (TextView) findView(R.id.tv_inquiry_assigned);
        mTvInquiryAssigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing does not dismiss the dialog; the listener must call dismiss if the
                // dialog should close.
                inquiryAssignedClickListener.onClick(v);
            }
        });
        TextView mTvAssigned = (TextView) findView(R.id.tv_assigned);
        mTvAssigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assignedClickListener.onClick(v);
            }
        });
    }

    public void setInquiryAssignedClickListener(View.OnClickListener inquiryAssignedClickListener) {
        this.inquiryAssignedClickListener = inquiryAssignedClickListener;
    }

    public void setAssignedClickListener(View.OnClickListener assignedClickListener) {
        this.assignedClickListener = assignedClickListener;
    }

    @Override
    public boolean isCancelable() {
        // Always reports the dialog as not cancelable to any caller of isCancelable.
        return false;
    }
}
