/*
 * Shows a vertically centred dialog with a phone-number field and two clickable areas, and hands
 * each click to a listener the caller supplies. createView loads the layout, finds the views,
 * sizes the dialog box to 70% of the screen width and then wires the clicks. The listeners are
 * read only when a click happens, so the setters work before or after the dialog is shown. The
 * right-hand listener also gets the EditText, which leaves reading and checking the typed phone to
 * the caller. Touches outside the dialog do not close it.
 */
package com.quatator.usedcar.function.iccard.dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import cn.almevik.uilib.dialog.BaseDialogFragment;

import com.quatator.usedcar.R;

public class VipPayEditPhoneDialog extends BaseDialogFragment {

    private RelativeLayout rlLeft, rlRight;
    private LinearLayout llDialog;
    private View vLine;
    private EditText et;
    private int leftColor = -1;
    private int rightColor = -1;

    /**
     * Both listeners stay null until their setters are called, and a click with no listener set
     * does nothing.
     */
    private OnLeftOnclickListener leftButtonClickListener;
    private OnRightOnclickListener rightClickListener;


    public VipPayEditPhoneDialog() {
        super();
    }

    /**
     * Attaches an empty argument Bundle, so no values are passed in and every instance starts out
     * the same.
     */
    public static VipPayEditPhoneDialog start() {
        VipPayEditPhoneDialog myFragment = new VipPayEditPhoneDialog();
        Bundle args = new Bundle();
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_vip_pay_edit_phone);
        setGravity(Gravity.CENTER_VERTICAL);
        getDialog().setCanceledOnTouchOutside(false);
        getData();
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftButtonClickListener != null) {
                    leftButtonClickListener.onLeftClick(v, VipPayEditPhoneDialog.this);
                }
            }
        });

        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    // The dialog neither reads nor validates the text and does not dismiss itself,
                    // so the listener gets the dialog to close it and the field to read the phone
                    // from.
                    rightClickListener.onRightClick(v, VipPayEditPhoneDialog.this, et);
                }
            }
        });
    }

    private void getData() {
    }

    private void initData() {
    }

    /**
     * Each findView id must exist in dialog_vip_pay_edit_phone, or the casts and setLayoutParam
     * will fail.
     */
    private void initView() {
        rlLeft = (RelativeLayout) findView(R.id.rl_left);
        rlRight = (RelativeLayout) findView(R.id.rl_right);
        et = (EditText) findView(R.id.et_phone);
        vLine = (View) findView(R.id.v_line);
        llDialog = (LinearLayout) findView(R.id.ll_dialog);
        setLayoutParam();
    }

    /**
     * 设置弹窗大小
     */
    private void setLayoutParam() {
        //获取屏幕大小
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        //设置弹窗大小
        ViewGroup.LayoutParams layoutParams = llDialog.getLayoutParams();
        // Only the width changes and the height keeps its layout value; with a 1080 px wide
        // screen, 1080 * 0.7 = 756, and a fractional result such as 756.7 is cut down to 756.
        layoutParams.width = (int) (display.getWidth() * 0.7);
        llDialog.setLayoutParams(layoutParams);
    }

    /**
     * 左边监听
     *
     * @param leftButtonClickListener
     */
    public void setLeftClickListener(OnLeftOnclickListener leftButtonClickListener) {
        // Can be replaced at any time, because the left click handler reads this field on each
        // click.
        this.leftButtonClickListener = leftButtonClickListener;
    }

    /**
     * 右边监听
     *
     * @param rightClickListener
     */
    public void setRightClickListener(OnRightOnclickListener rightClickListener) {
        // Can be replaced at any time, because the right click handler reads this field on each
        // click.
        this.rightClickListener = rightClickListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public boolean isCancelable() {
        // Always reports the dialog as not cancelable, whatever setCancelable was given.
        return false;
    }


    /**
     * 左边按钮监听器
     */
    public interface OnLeftOnclickListener {
        void onLeftClick(View v, VipPayEditPhoneDialog dialog);
    }

    /**
     * 右边按钮监听器
     */
    public interface OnRightOnclickListener {
        /**
         * The EditText passed here is the dialog's own phone field, still attached to the dialog.
         */
        void onRightClick(View v, VipPayEditPhoneDialog dialog, EditText et);
    }
}
