/*
 * Shows a modal dialog with a title, a message and one or two buttons, built from
 * R.layout.dialog_commonly. Constructors only store the texts; onCreate then finds the views,
 * sizes the dialog to 60% of screen width for one button or 70% for two, applies texts and colors,
 * and wires the clicks. Color setters must therefore be called before the first show, while
 * listener fields are read at click time and can be set at any point. A null or blank right text
 * yields the single-button form.
 */
package com.quatator.usedcar.function.login.broadcast;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatator.usedcar.R;

public class MyCommonlyDialog extends Dialog {
    private Context context;
    private TextView tvTitle;
    private TextView tvMsg;
    private RelativeLayout rlLeft;
    private RelativeLayout rlRight;
    private TextView tvLeft;
    private TextView tvRight;
    private String title;
    private String msg;
    private String leftButtonText;  // 左边文字
    private String rightButtonText; // 右边文字
    /**
     * Both colors hold color resource ids, not color values, and are resolved through
     * getResources().getColor in initData; -1 means none was set.
     */
    private int leftColor = -1;     // 左边文字颜色
    private int rightColor = -1;   // 右边文字颜色
    private View vLine;
    private LinearLayout llDialog;

    private OnLeftOnclickListener leftButtonClickListener;
    private OnRightOnclickListener rightClickListener;
    private OnButtonClickListener buttonClickListener;

    /**
     * 初始化commonly——dialog
     *
     * @param context         上下文
     * @param title           标题
     * @param msg             内容
     * @param leftButtonText  左边文字
     * @param rightButtonText 右边文字
     */
    public MyCommonlyDialog(@NonNull Context context, String title, String msg, String leftButtonText, String rightButtonText) {
        super(context, R.style.MyCommonlyDialog);
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }


    /**
     * @param context 上下文
     * @param title   标题
     * @param msg     内容
     */
    public MyCommonlyDialog(@NonNull Context context, String title, String msg) {
        // Defaults the buttons to "取消" on the left and "确定" on the right, giving the two-button
        // form.
        this(context, title, msg, "取消","确定");
    }

    /**
     * @param context        上下文
     * @param title          标题
     * @param msg            内容
     * @param leftButtonText 左边文字
     */
    public MyCommonlyDialog(@NonNull Context context, String title, String msg, String leftButtonText) {
        // The empty right text makes initData hide the right button and divider, and makes
        // setLayoutParam pick the 0.6 width.
        this(context, title, msg, leftButtonText, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commonly);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        // initView has to run before initData and initEvent, because both use the views it looks
        // up.
        getData();
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A left click calls the left listener first, then the generic button listener;
                // neither path dismisses the dialog, so callers must close it themselves.
                if (leftButtonClickListener != null) {
                    leftButtonClickListener.onLeftClick(v, MyCommonlyDialog.this);
                }
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(v, MyCommonlyDialog.this);
                }
            }
        });

        // The right button only notifies rightClickListener; buttonClickListener is not called
        // here.
        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(v, MyCommonlyDialog.this);
                }
            }
        });
    }

    private void initData() {
        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvLeft.setText(leftButtonText);
        // trim() makes whitespace-only text count as empty, matching the same check in
        // setLayoutParam.
        if (rightButtonText == null || "".equals(rightButtonText.trim())) {
            rlRight.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightButtonText);
            // 未自定义颜色时使用默认颜色
            if (leftColor == -1 && rightColor == -1) {
                tvRight.setTextColor(context.getResources().getColor(R.color.bt_color));
            }
            vLine.setVisibility(View.VISIBLE);
        }
        // Custom colors are applied after the branch above so they win over the default; when the
        // right button is hidden, its color is still set but never seen.
        if (leftColor != -1) {
            tvLeft.setTextColor(context.getResources().getColor(leftColor));
        }
        if (rightColor != -1) {
            tvRight.setTextColor(context.getResources().getColor(rightColor));
        }
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvMsg = findViewById(R.id.tv_msg);
        rlLeft = findViewById(R.id.rl_left);
        rlRight = findViewById(R.id.rl_right);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        vLine = findViewById(R.id.v_line);
        llDialog = findViewById(R.id.ll_dialog);
        // Runs here because it needs llDialog from the lookups above.
        setLayoutParam();
    }

    /**
     * 设置左边文字颜色
     *
     * @param color 颜色资源id
     */
    public void setLeftButtonTextColor(int color) {
        this.leftColor = color;
    }

    /**
     * 设置右边文字颜色
     *
     * @param color 颜色资源id
     */
    public void setRightButtonTextColor(Context context, int color) {
        // The color is only stored; it takes effect when onCreate runs initData.
        this.rightColor = color;
    }

    /**
     * 设置dialog 的宽度
     */
    private void setLayoutParam() {
        // 获取屏幕宽高
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The width is a fraction of the display width, truncated to int: a 1080-pixel-wide
        // display gives 648 for one button and 756 for two.
        ViewGroup.LayoutParams layoutParams = llDialog.getLayoutParams();
        if (rightButtonText == null || "".equals(rightButtonText.trim())) {
            layoutParams.width = (int) (display.getWidth() * 0.6); // 设置dialog宽度为屏幕的0.6
        } else {
            layoutParams.width = (int) (display.getWidth() * 0.7); // 设置dialog宽度为屏幕的0.7
        }
        llDialog.setLayoutParams(layoutParams);
    }

    /**
     * 设置左按钮监听
     *
     * @param leftButtonClickListener
     */
    public void setLeftClickListener(OnLeftOnclickListener leftButtonClickListener) {
        this.leftButtonClickListener = leftButtonClickListener;
    }

    /**
     * 设置右按钮监听
     *
     * @param rightClickListener
     */
    public void setRightClickListener(OnRightOnclickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * 设置按钮监听（左按钮点击时回调）
     *
     * @param buttonClickListener
     */
    public void setButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public void show() {
        super.show();
    }

    private void getData() {
    }


    /**
     * 按钮点击接口（左按钮点击时回调）
     */
    public interface OnButtonClickListener {
        /**
         * Invoked on left clicks only, after any OnLeftOnclickListener.
         */
        void onButtonClick(View v, MyCommonlyDialog dialog);
    }

    /**
     * 左按钮接口
     */
    public interface OnLeftOnclickListener {
        void onLeftClick(View v, MyCommonlyDialog dialog);
    }

    /**
     * 右按钮接口
     */
    public interface OnRightOnclickListener {
        void onRightClick(View v, MyCommonlyDialog dialog);
    }

}
