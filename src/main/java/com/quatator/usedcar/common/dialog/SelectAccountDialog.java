/*
 * Shows a vertically centered dialog built from the dialog_select_account layout, with a close
 * icon that dismisses it and two clickable rows, rl_ic_card and rl_pay. The start factory attaches
 * an empty arguments Bundle. The dialog also reports itself as not cancelable.
 */
package com.quatator.usedcar.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.almevik.uilib.dialog.BaseDialogFragment;

import com.quatator.usedcar.R;

public class SelectAccountDialog extends BaseDialogFragment {

    private View.OnClickListener inquiryAssignedClickListener;
    private View.OnClickListener assignedClickListener;

    /**
     * An empty Bundle is still set, so getArguments on this fragment returns a Bundle rather than
     * null.
     */
    public static SelectAccountDialog start() {
        SelectAccountDialog dialog = new SelectAccountDialog();
        Bundle b = new Bundle();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_select_account);
        setGravity(Gravity.CENTER_VERTICAL);
        // The close icon is the only control here that closes the dialog.
        ImageView mIvClose = (ImageView) findView(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout mRlIcCard = (RelativeLayout) findView(R.id.rl_ic_card);
        mRlIcCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        RelativeLayout mRlPay = (RelativeLayout) findView(R.id.rl_pay);
        mRlPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
