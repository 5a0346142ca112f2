/*
 * Modal dialog that sizes itself to 80% of the screen width and forwards taps on its left and
 * right regions to caller-set listeners, passing itself so the caller decides whether to dismiss
 * it. A third region opens UserPrivacyProtocolActivity. All setup runs in onCreate, so views and
 * click handlers exist only once the dialog is first shown.
 */
package com.quatator.usedcar.function.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.view.UserPrivacyProtocolActivity;

public class UserPrivacyProtocolDialog extends Dialog {
    public interface OnRightOnclickListener {
        void onRightClick(View view , UserPrivacyProtocolDialog dialog);
    }

    public interface OnLeftOnclickListener {
        void onLeftClick(View view, UserPrivacyProtocolDialog dialog);
    }
    /**
     * Context from the constructor, reused to start the protocol activity when the third region is
     * tapped.
     */
    private Context context;

    private RelativeLayout rlLeft;
    private RelativeLayout rlRight;

    private LinearLayout llDialog;
    private LinearLayout llComplete;
    private OnLeftOnclickListener leftButtonClickListener;
    private OnRightOnclickListener rightClickListener;
    public UserPrivacyProtocolDialog(Context context) {
        super(context, R.style.MyCommonlyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_privacy_protocol);
        // Taps outside the dialog are ignored rather than closing it. The back key is not affected
        // by this call.
        setCanceledOnTouchOutside(false);
        getData();
        // initView must run before initEvent, since the click handlers attach to the views it
        // looks up; in the reverse order initEvent would hit null fields.
        initView();
        initData();
        initEvent();
    }

    private void getData() {
    }

    private void initData() {
    }

    private void initEvent() {
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are read at tap time, so they may be set before or after show. With
                // none set, the tap does nothing and the dialog stays open.
                if (leftButtonClickListener != null) {
                    leftButtonClickListener.onLeftClick(v, UserPrivacyProtocolDialog.this);
                }
            }
        });
        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null){
                    rightClickListener.onRightClick(v, UserPrivacyProtocolDialog.this);
                }
            }
        });
        llComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrivacyProtocolActivity.startActivity(context);
            }
        });
    }

    private void initView() {
        rlLeft = findViewById(R.id.rl_left);
        rlRight = findViewById(R.id.rl_right);
        llDialog = findViewById(R.id.ll_dialog);
        llComplete = findViewById(R.id.ll_complete);
        setLayoutParam();
    }

    private void setLayoutParam(){
        WindowManager manager = getWindow().getWindowManager();
        Display display = manager.getDefaultDisplay();
        ViewGroup.LayoutParams parames = llDialog.getLayoutParams();
        // Screen pixels times 0.8, cast down, so 1080 gives 864. Only the width is changed; the
        // height keeps the layout's value.
        parames.width = (int) (display.getWidth() * 0.8);  // 宽度设置为屏幕的0.8
        llDialog.setLayoutParams(parames);
    }

    public void setLeftClickListener(OnLeftOnclickListener listener) {
        this.leftButtonClickListener = listener;
    }

    public void setRightClickListener(OnRightOnclickListener listener) {
        this.rightClickListener = listener;
    }

    public void show() {
        super.show();
    }
}
