/*
 * Shows a dialog that cannot be cancelled, in which the user picks one of four device modes, held
 * in flag as 1 to 4, and then confirms or backs out through two buttons. createView inflates the
 * layout, then initView finds the views, shows the unofficial and NFC rows when the market info
 * flags equal "1", paints the selection indicators for the current flag and sizes the dialog.
 * initEvent then wires the clicks. Each option click rewrites flag and repaints all four
 * indicators. The right button hands the current flag to the listener set through
 * setRightClickListener, and nothing happens on either button while its listener is null.
 */
package com.quatator.usedcar.device.dialog;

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
import com.quatator.usedcar.cache.manager.MarketInfoManager;

public class SelectDeviceDialog extends BaseDialogFragment {

    private TextView tvTitle;
    private RelativeLayout rlLeft;
    private RelativeLayout rlRight;
    private OnLeftOnclickListener leftButtonClickListener;
    private OnRightOnclickListener rightClickListener;
    private LinearLayout llDialog;
    private RelativeLayout rlOfficial;
    private RelativeLayout rlUnOfficial;
    private RelativeLayout rlUnOfficialSelect;
    private RelativeLayout rlOfficialSelect;
    private RelativeLayout rlNfc;
    private RelativeLayout rlNfcSelect;
    private RelativeLayout rlJl;
    private RelativeLayout rlJlSelect;
    // 1 official, 2 unofficial, 3 NFC, 4 JL
    private int flag = 1;

    /**
     * Factory that attaches an empty Bundle as arguments and sets no listeners, so the caller must
     * set them before showing the dialog for the buttons to react.
     */
    public static SelectDeviceDialog start() {

        SelectDeviceDialog selectDeviceDialog = new SelectDeviceDialog();

        Bundle bundle = new Bundle();

        selectDeviceDialog.setArguments(bundle);

        return selectDeviceDialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_select_device);
        setGravity(Gravity.CENTER_VERTICAL);     //可以任意位置(左右上下)
        // Together with isCancelable returning false, touches outside and the cancel path do not
        // close the dialog, so only the button listeners decide what happens next.
        getDialog().setCanceledOnTouchOutside(false);    //在哪里都不能取消

        getData();

        initView();

        initData();

        initEvent();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    private void initEvent() {

        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no left listener registered the click is ignored rather than failing.
                if (leftButtonClickListener != null) {
                    leftButtonClickListener.onLeftClick(v, SelectDeviceDialog.this);
                }
            }
        });

        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    // model receives the selection at click time, for example 3 after the NFC row
                    // was tapped, or 1 if no option was ever tapped.
                    rightClickListener.onRightClick(v, SelectDeviceDialog.this, flag);
                }
            }
        });

        rlOfficial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each option handler sets its own code and repaints all four indicators, one blue
                // and three white, so exactly one shows as selected whatever was chosen before.
                flag = 1;
                rlOfficialSelect.setBackgroundResource(R.drawable.button_blue_circular_bg);
                rlUnOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
                rlNfcSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
                rlJlSelect.setBackgroundResource(R.drawable.button_white_circular_bg);

            }
        });

        rlUnOfficial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the unofficial row, which only becomes visible when the market
                // info SR flag is "1".
                flag = 2;
                rlOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
                rlUnOfficialSelect.setBackgroundResource(R.drawable.button_blue_circular_bg);
                rlNfcSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
                rlJlSelect.setBackgroundResource(R.drawable.button_white_circular_bg);

            }
        });

        rlNfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The NFC row is shown only when the market info NFC flag is "1", but once tapped
                // it selects code 3 like any other row.
                flag = 3;
                rlOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
                rlUnOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
                rlNfcSelect.setBackgroundResource(R.drawable.button_blue_circular_bg);
                rlJlSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
            }
        });

        rlJl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JL row is never switched to visible here, so whether it appears depends on
                // the layout alone.
                flag = 4;
                rlOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
                rlUnOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
                rlNfcSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
                rlJlSelect.setBackgroundResource(R.drawable.button_blue_circular_bg);
            }
        });
    }

    private void initView() {
        tvTitle = (TextView) findView(R.id.tv_title);
        rlLeft = (RelativeLayout) findView(R.id.rl_left);
        rlRight = (RelativeLayout) findView(R.id.rl_right);
        llDialog = (LinearLayout) findView(R.id.ll_dialog);

        rlUnOfficial = (RelativeLayout) findView(R.id.rl_unofficial);
        rlOfficial = (RelativeLayout) findView(R.id.rl_official);
        rlNfc = (RelativeLayout) findView(R.id.rl_nfc);

        rlUnOfficialSelect = (RelativeLayout) findView(R.id.rl_unofficial_select);
        rlOfficialSelect = (RelativeLayout) findView(R.id.rl_official_select);
        rlNfcSelect = (RelativeLayout) findView(R.id.rl_nfc_select);

        rlJl = (RelativeLayout) findView(R.id.rl_jl);
        rlJlSelect = (RelativeLayout) findView(R.id.rl_jl_select);

        // The comparison is on the string "1"; any other value leaves the row with the visibility
        // it has in the layout.
        if (MarketInfoManager.get().getMarketInfo().getIsSR().equals("1")) {

            rlUnOfficial.setVisibility(View.VISIBLE);
        }
        if (MarketInfoManager.get().getMarketInfo().getIsNFC().equals("1")) {
            rlNfc.setVisibility(View.VISIBLE);
        }
        // Paints the indicators to match flag. A new instance starts at 1, so the first row shows
        // as selected before any tap. A flag outside 1 to 4 would leave every indicator with its
        // layout background.
        if (flag == 1) {
            rlOfficialSelect.setBackgroundResource(R.drawable.button_blue_circular_bg);
            rlUnOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
            rlNfcSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
            rlJlSelect.setBackgroundResource(R.drawable.button_white_circular_bg);

        } else if (flag == 2) {
            rlOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
            rlUnOfficialSelect.setBackgroundResource(R.drawable.button_blue_circular_bg);
            rlNfcSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
            rlJlSelect.setBackgroundResource(R.drawable.button_white_circular_bg);


        } else if (flag == 3) {
            rlOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
            rlUnOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
            rlNfcSelect.setBackgroundResource(R.drawable.button_blue_circular_bg);
            rlJlSelect.setBackgroundResource(R.drawable.button_white_circular_bg);

        } else if (flag == 4) {
            rlOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
            rlUnOfficialSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
            rlNfcSelect.setBackgroundResource(R.drawable.button_white_circular_bg);
            rlJlSelect.setBackgroundResource(R.drawable.button_blue_circular_bg);
        }

        // Runs after llDialog has been found, since it rewrites that view's layout params.
        setLayoutParam();
    }

    /**
     * Exposes the confirm button so callers can change it directly, for example its state or look.
     */
    public RelativeLayout getRlRight() {
        return rlRight;
    }

    /**
     * Sets the dialog width to 80% of the display width, truncated to an int. A 1080 px wide
     * screen gives (int)(1080 * 0.8) = 864 px. It needs the dialog attached to an activity,
     * because it reads that activity's window manager.
     */
    private void setLayoutParam() {

        //获取屏幕对象
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        //获取dialog宽高
        ViewGroup.LayoutParams p = llDialog.getLayoutParams();
        //设置宽度为屏幕的0.8
        p.width = (int) (display.getWidth() * 0.8);
        llDialog.setLayoutParams(p);

    }

    private void initData() {

    }

    private void getData() {

    }

    public interface OnLeftOnclickListener {
        /**
         * Receives the clicked view and this dialog, so the handler can dismiss or reuse it.
         */
        void onLeftClick(View view, SelectDeviceDialog diloag);
    }

    public interface OnRightOnclickListener {
        /**
         * model is the flag value from 1 to 4 that was selected when the button was tapped.
         */
        void onRightClick(View view, SelectDeviceDialog diloag, int model);
    }

    public void setLeftClickListener(OnLeftOnclickListener listener) {
        this.leftButtonClickListener = listener;
    }

    public void setRightClickListener(OnRightOnclickListener listener) {
        this.rightClickListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
