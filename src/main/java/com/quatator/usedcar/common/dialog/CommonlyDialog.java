/*
 * Shows a dialog with a title, a message and one or two buttons, built from strings passed through
 * fragment arguments. A start factory puts the strings in a Bundle, and createView reads them
 * back, finds the views, sizes the dialog, fills in text and colors, and wires clicks, in that
 * order. A null or blank right label hides the right button and its divider line and makes the
 * dialog narrower; a non-blank one also stops taps outside from closing it. Text colors are read
 * once when the view is created, while listeners are read at click time.
 */
package com.quatator.usedcar.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.almevik.uilib.dialog.BaseDialogFragment;

import com.quatator.usedcar.R;

public class CommonlyDialog extends BaseDialogFragment {

    private TextView tvTitle;
    private TextView tvMsg;
    private RelativeLayout rlLeft;
    private RelativeLayout rlRight;
    private TextView tvLeft;
    private TextView tvRight;

    private String title;  // 标题
    private String msg;  // 信息
    private String leftButtonText;  // 取消按钮文字
    private String rightButtonText; // 确定按钮文字

    private OnLeftOnclickListener leftButtonClickListener;  // 取消点击监听
    private OnRightOnclickListener rightClickListener; // 确定点击监听
    /**
     * Runs after leftButtonClickListener when the left button is tapped; the right button never
     * calls it.
     */
    private OnButtonClickListener buttonClickListener; // 按钮点击监听（点击取消按钮时执行）
    /**
     * -1 means unset; any other value is passed to getResources().getColor, so it must be a color
     * resource id, not an ARGB value.
     */
    private int leftColor = -1;  // 取消按钮文字颜色
    private int rightColor = -1;  // 确定按钮文字颜色

    private LinearLayout llDialog;
    private View vLine;

    public interface OnRightOnclickListener {
        void onRightClick(View view, CommonlyDialog dialog);
    }

    public interface OnButtonClickListener {
        void onButtonClick(View view, CommonlyDialog dialog);
    }

    public interface OnLeftOnclickListener {
        void onLeftClick(View view, CommonlyDialog dialog);
    }

    /**
     * 显示取消和确定的对话框
     *
     * @param title 对话框标题
     * @param msg   对话框消息内容
     */
    public static CommonlyDialog start(String title, String msg) {
        // The two-argument form fills in both default labels, so the right button is shown and the
        // wider layout is used.
        return start(title, msg, "取消", "确定");
    }

    /**
     * 显示仅有取消按钮的对话框
     *
     * @param title           对话框标题
     * @param msg             对话框消息内容
     * @param leftButtonText  取消按钮显示文字
     * @return
     */
    public static CommonlyDialog start(String title, String msg, String leftButtonText) {
        // Passing an empty right label makes initData hide the right button and makes
        // setLayoutParam use the narrower width.
        return start(title, msg, leftButtonText, "");
    }

    /**
     * 显示确定和取消的对话框
     *
     * @param title            对话框标题
     * @param msg              对话框消息内容
     * @param leftButtonText   取消按钮显示文字
     * @param rightButtonText  确定按钮显示文字
     * @return
     */
    public static CommonlyDialog start(String title, String msg, String leftButtonText, String rightButtonText) {
        // The strings travel in the arguments Bundle rather than in fields, so createView can read
        // them with getArguments when the view is built.
        CommonlyDialog dialog = new CommonlyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        bundle.putString("leftButtonText", leftButtonText);
        bundle.putString("rightButtonText", rightButtonText);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_commonly);
        setGravity(Gravity.CENTER_VERTICAL);

        // This must run before the check below and before initView, because both that check and
        // setLayoutParam read rightButtonText.
        getData();
        // 如果有确定按钮文字，设置点击界面其他地方时，dialog不消失
        if (rightButtonText != null && !"".equals(rightButtonText.trim())){
            getDialog().setCanceledOnTouchOutside(false);
        }
        initView();
        initData();
        initEvent();
    }

    /**
     * 设置按钮点击事件
     */
    private void initEvent() {
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftButtonClickListener != null){
                    leftButtonClickListener.onLeftClick(v, CommonlyDialog.this);
                }
                if (buttonClickListener != null){
                    buttonClickListener.onButtonClick(v, CommonlyDialog.this);
                }
            }
        });
        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null){
                    rightClickListener.onRightClick(v, CommonlyDialog.this);
                }
            }
        });
    }

    /**
     * 获取传递过来的数据
     */
    private void getData() {
        title = getArguments().getString("title");
        msg = getArguments().getString("msg");
        leftButtonText = getArguments().getString("leftButtonText");
        rightButtonText = getArguments().getString("rightButtonText");
    }

    /**
     * 数据初始化
     */
    private void initData() {
        tvTitle.setText(title);
        tvMsg.setText(msg);

        tvLeft.setText(leftButtonText);

        // Blank means null, empty or only whitespace, so a label of " " also hides the right
        // button.
        if ((rightButtonText != null && !"".equals(rightButtonText.trim()))){
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightButtonText);  // 确定按钮

            // The default bt_color is used only when neither color is set. For example, if only
            // leftColor is set, rightColor stays -1 and the right text keeps the color from the
            // layout.
            if (leftColor == -1 && rightColor == -1) {
                tvRight.setTextColor(getResources().getColor(R.color.bt_color));  //设置未设置的按钮文字颜色
            }

            vLine.setVisibility(View.VISIBLE);
        }else {
            rlRight.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }

        if (leftColor != -1){
            tvLeft.setTextColor(getResources().getColor(leftColor));
        }

        if (rightColor != -1){
            tvRight.setTextColor(getResources().getColor(rightColor));
        }

    }

    /**
     * 找到对应 view
     */
    private void initView() {
        tvTitle = (TextView) findView(R.id.tv_title);
        tvMsg = (TextView) findView(R.id.tv_msg);
        rlLeft = (RelativeLayout) findView(R.id.rl_left);
        rlRight = (RelativeLayout) findView(R.id.rl_right);
        tvLeft = (TextView) findView(R.id.tv_left);
        tvRight = (TextView) findView(R.id.tv_right);
        vLine = (View) findView(R.id.v_line);
        llDialog = (LinearLayout) findView(R.id.ll_dialog);
        setLayoutParam();
    }

    /**
     * 设置取消按钮颜色
     *
     * @param leftColor
     */
    public void setLeftButtonTextColor(int leftColor) {
        this.leftColor = leftColor;
    }

    /**
     * 设置确定按钮颜色
     *
     * @param context
     * @param rightColor
     */
    public void setRightButtonTextColor(Context context, int rightColor) {
        // Same rule as the left color: pass a resource id before the view is created.
        this.rightColor = rightColor;
    }

    /**
     * 动态设置 dialog 横向长度
     */
    private void setLayoutParam() {
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = llDialog.getLayoutParams();
        // The width is a fraction of the display width, truncated by the int cast. For example, a
        // 1080 px wide display gives 756 px with two buttons and 648 px with one.
        if (rightButtonText != null && !"".equals(rightButtonText.trim())){  // dialog 显示取消和确定按钮时设置 宽度为屏幕 0.7
            layoutParams.width = (int) (defaultDisplay.getWidth() * 0.7);
        }else {  // dialog 显示取消按钮时设置 宽度为屏幕 0.6
            layoutParams.width = (int) (defaultDisplay.getWidth() * 0.6);
        }
        llDialog.setLayoutParams(layoutParams);
    }

    public void setLeftClickListener(OnLeftOnclickListener onClickListener){
        leftButtonClickListener = onClickListener;
    }

    public void setRightClickListener(OnRightOnclickListener onClickListener){
        rightClickListener = onClickListener;
    }

    public void setButtonClickListener(OnButtonClickListener onClickListener){
        buttonClickListener = onClickListener;
    }

    @Override
    public boolean isCancelable() {
        // Always reports the dialog as not cancelable to any caller of isCancelable.
        return false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

}
