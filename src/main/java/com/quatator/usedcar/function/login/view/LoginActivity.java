/*
 * Lets a user sign in with a phone number and an SMS verification code once a market has been
 * chosen. onResume reads the market from MarketInfoManager, so returning from SelectMarketActivity
 * refreshes it, and both buttons refuse to act while it is null. Requesting a code starts a
 * Handler-driven countdown on the code button, which the model callbacks can cut short. Submitting
 * a code sends the phone and code to the model, and on success the returned merchant list and the
 * phone go on to SelectMerchantToLoginActivity. The phone field is written by the click listeners
 * and read later by onVerifySuccess, so it must be set before verify runs.
 */
package com.quatator.usedcar.function.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.datamodel.response.GetMerchantResponse;
import com.quatator.usedcar.api.datamodel.response.GetVerifyCodeResponse;
import com.quatator.usedcar.api.datamodel.response.VerifyResponse;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.function.login.bean.MarketBean;
import com.quatator.usedcar.function.login.model.LoginModel;
import com.quatator.usedcar.function.login.presenter.LoginPresenter;
import com.quatator.usedcar.util.PatternUtils;

import java.util.ArrayList;

public class LoginActivity extends AppMVPBaseActivity<LoginPresenter.View, LoginModel> implements LoginPresenter.View {
    private ScrollView svKeyBoard;
    private EditText etTel, etVerifyCode;
    private Button btnVerify, btnGetCode;
    private TextView tvSelectMarket;

    /**
     * Set from the phone box on each button click. onVerifySuccess saves and forwards this field
     * rather than a parameter, so it holds the number from the last click.
     */
    private String phone;
    private String code;

    /**
     * Each instance of this screen keeps its own count. The button shows 60 down
     * to 0, one step per second, then resets. That is 61 ticks in all.
     */
    private int time = 60;

    private ArrayList<GetMerchantResponse.Merchant> merchants = new ArrayList<>();
    /**
     * Stays null until checkMarket finds a stored market. Both button listeners check it, and
     * onResume uses it to pick the label.
     */
    private MarketBean market = null;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start this screen. CLEAR_TASK drops every activity
        // already in the task, so login becomes the only screen and Back leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected Drawable getStatusDrawable() {
        return getResources().getDrawable(R.drawable.bg_login);
    }

    /**
     * Shows the current count, schedules the next tick one second out, then decrements, so
     * afterwards the value shown is one above time. Example: with time at 0 the button shows "0",
     * time becomes -1, and the next tick ends the countdown.
     */
    private void downingTime() {
        btnGetCode.setText(String.valueOf(time));
        downTime.sendEmptyMessageDelayed(0, 1000);
        time--;
    }

    /**
     * Cancels any pending tick and restores the count, the button state and the label, so a new
     * request starts again from 60. It runs when the count runs out or when a code request fails.
     */
    private void downTimeOver() {
        downTime.removeMessages(0);
        time = 60;
        btnGetCode.setEnabled(true);
        btnGetCode.setText("获取验证码");

    }

    /**
     * Each message with what 0 advances the countdown, and the handler keeps rescheduling itself
     * through downingTime until time goes negative.
     */
    private Handler downTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (time >= 0) {
                downingTime();
            } else {
                downTimeOver();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // Records the privacy-protocol flag as true each time this screen is created.
        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_PRIVACY_PROTOCOL, true);
        // setContentView must run before these calls because they look up views in the layout.
        initNavigator();
        handlerKeyBoard();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so the handler stops touching this screen's views once it
        // is gone.
        downTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The market is read again on every resume, so one picked on SelectMarketActivity shows as
        // soon as this screen returns.
        checkMarket();
        if (market == null) {
            if (tvSelectMarket != null) {
                tvSelectMarket.setText("请选择选择市场");
            }
        } else {
            if (tvSelectMarket != null) {
                tvSelectMarket.setText(market.getMarket());
            }
        }
    }

    private void checkMarket() {
        try {
            // If reading the stored market throws, the exception is only printed and market keeps
            // its previous value, which is null on first run.
            market = MarketInfoManager.get().getMarketInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handlerKeyBoard() {
        svKeyBoard = (ScrollView) findView(R.id.sv_keyboard);
        // Whenever the scroll view's top or bottom moves, it scrolls down by the old bottom
        // coordinate. ScrollView clamps scrollTo to its content, so a large value pins the view to
        // the end. Posting defers the scroll until the current layout pass has finished.
        svKeyBoard.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, final int bottom, int oldLeft, int oldTop, int oldRight, final int oldBottom) {
                if (top != oldTop || bottom != oldBottom) {
                    svKeyBoard.post(new Runnable() {
                        public void run() {
                            svKeyBoard.scrollTo(0, oldBottom);
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        etTel = (EditText) findView(R.id.et_tel);
        etVerifyCode = (EditText) findView(R.id.et_verify);
        btnVerify = (Button) findView(R.id.bt_verify);
        btnGetCode = (Button) findView(R.id.bt_get_verify);
        tvSelectMarket = (TextView) findView(R.id.tv_select_market);
        // Reads both boxes only after the market check, then hands them to verify, which does the
        // validation.
        btnVerify.setOnClickListener(new View.OnClickListener() {//登录
            @Override
            public void onClick(View v) {
                if (market == null) {
                    ToastUtil.showLongToast("请选择市场");
                } else {
                    phone = etTel.getEditableText().toString();
                    code = etVerifyCode.getEditableText().toString();
                    verify(phone, code);
                }
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {//验证码
            @Override
            public void onClick(View v) {
                if (market == null) {
                    ToastUtil.showLongToast("请选择市场");
                } else {
                    phone = etTel.getEditableText().toString();
                    // An empty phone box does nothing here, so this button never reaches the
                    // "enter phone" toast in getVerify.
                    if (!StringUtils.strictNullOrEmpty(phone)) {
                        getVerify(phone);
                    }
                }
            }
        });
        tvSelectMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Market selection happens on a separate screen, and onResume reads the stored
                // market again when this one comes back.
                SelectMarketActivity.startActivity(getThisActivity());
            }
        });
    }

    private void initNavigator() {
        getNavigationBar().setVisibility(View.GONE);
    }


    @Override
    public void getVerify(String phone) {
        // Checks the number with PatternUtils, then disables the button and starts the countdown
        // before the request goes out, so a second tap cannot start a duplicate request while the
        // count runs.
        if (!StringUtils.strictNullOrEmpty(phone)) {
            boolean matcher = PatternUtils.checkPhoneNum(phone);
            if (!matcher) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                return;
            }
            btnGetCode.setEnabled(false);
            downTime.sendEmptyMessage(0);
            mModel.getVerify(phone);
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    @Override
    public void onGetCodeSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        GetVerifyCodeResponse.Result result = (GetVerifyCodeResponse.Result) response.getBody();
        // The result code is compared as the string "200". Any other code stops the countdown so a
        // new code can be requested at once, and the server message is shown either way.
        if (result.getCode().equals("200")) {
            ToastUtil.showShortToast(result.getMessage());
        } else {
            downTimeOver();
            ToastUtil.showShortToast(result.getMessage());
        }
    }

    @Override
    public void onGetCodeFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        // A failed request resets the countdown right away, re-enabling the button.
        downTimeOver();
        ToastUtil.showShortToast(response.getMessage());
    }

    @Override
    public void verify(String phone, String code) {
        // Both fields must be non-empty and the phone must pass PatternUtils before the loading
        // dialog opens. onVerifySuccess and onVerifyFail both hide that dialog.
        if (!StringUtils.strictNullOrEmpty(phone) && !StringUtils.strictNullOrEmpty(code)) {
            boolean matcher = PatternUtils.checkPhoneNum(phone);
            if (!matcher) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                return;
            }
            LoadingProgressDialog.show(getThisActivity(), "登录中");
            mModel.verify(phone, code);
        } else {
            ToastUtil.showShortToast("手机号或验证码不能为空");
        }
    }

    @Override
    public void onVerifySuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        // The verify response body holds the merchant list for this phone. It is cast to ArrayList
        // so it can travel as a Serializable Intent extra.
        merchants = (ArrayList<GetMerchantResponse.Merchant>) ((VerifyResponse.Result) response.getBody()).getResult();
        if (StringUtils.isEmpty(merchants)) {
            ToastUtil.showLongToast("没找到备案商户");
        } else {
            // The phone is stored only when at least one merchant was found, and the next screen
            // reads it back from preferences for the push alias. The tag "login" makes that screen
            // log in directly instead of logging out first.
            SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, phone);
            SelectMerchantToLoginActivity.startActivity(getThisActivity(), merchants, phone, "login");
        }
    }

    @Override
    public void onVerifyFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(response.getMessage());
    }

}
