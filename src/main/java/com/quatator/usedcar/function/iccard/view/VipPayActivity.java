/*
 * Lets a user pay for an order with a coupon after confirming the phone number by SMS code.
 * onCreate reads the launch extras into fields before initView runs, because initView immediately
 * displays tel, couponNum and payAmount. The get-code button checks the phone, disables itself and
 * starts a Handler countdown that rewrites its label, while the model is asked for a code. The pay
 * button sends the order id, two phone numbers and the typed code to the model. Both requests show
 * a loading dialog, which the success and fail callbacks each hide.
 */
package com.quatator.usedcar.function.iccard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.datamodel.response.CouponPayResponse;
import com.quatator.usedcar.api.datamodel.response.GetVerifyCodeResponse;
import com.quatator.usedcar.common.dialog.CommonlyDialog;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.iccard.model.VipPayModel;
import com.quatator.usedcar.function.iccard.presenter.VipPayPresenter;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerEnterFinishActivity;
import com.quatator.usedcar.util.PatternUtils;

public class VipPayActivity extends AppMVPBaseActivity<VipPayPresenter.View,VipPayModel>
        implements VipPayPresenter.View{


    /**
     * Filled by initIntentData, and -1 when the extra is missing.
     */
    private int orderId;
    private String couponNum;
    private String tel;
    /**
     * Read with a default of 0 when the extra is absent, so a missing amount displays as "0.0元".
     */
    private Double payAmount;
    private CarInfo carInfo;

    private TextView tvPhone;
    private Button btGetVerify;
    private Button btCouponPay;
    private EditText etVerifyCode;
    private TextView tvCouponNum;
    private TextView tvPayAmount;

    /**
     * 获取验证码倒计时
     */
    private volatile int time = 60;
    /**
     * Counts down from 60 to 0, one message per second. Once time drops below zero the button
     * resets, so a full cycle is 61 ticks, about 61 seconds. Each instance of this activity
     * keeps its own count.
     */
    private Handler downTime = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every value from 60 down to 0 is still a tick to display; only -1 ends the cycle.
            if (time >= 0){
                downingTime();
            }else {
                downTimeOver();
            }
        }
    };

    /**
     * Shows the current value and queues the next tick a second later, and only then decrements,
     * so 0 is displayed before the reset.
     */
    private void downingTime(){
        btGetVerify.setText(String.valueOf(time));
        downTime.sendEmptyMessageDelayed(0,1000);
        time --;
    }

    private void downTimeOver(){
        // Clears a queued tick, which matters when this runs mid-countdown after a rejected code
        // request; otherwise that tick would find time reset to 60 and start counting again on an
        // enabled button.
        downTime.removeMessages(0);
        // Restores the start value so the next press counts down from 60 again.
        time = 60;
        btGetVerify.setEnabled(true);
        btGetVerify.setText("获取验证码");
    }

    /**
     * Packs the arguments under the same keys that initIntentData reads back; renaming a key on
     * only one side leaves that field at its default.
     */
    public static void startActivity(Context context, int orderId, CarInfo carInfo, String couponNum, Double payAmount, String tel){
        Intent intent = new Intent(context,VipPayActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("carInfo",carInfo);
        intent.putExtra("couponNum",couponNum);
        intent.putExtra("payAmount",payAmount);
        intent.putExtra("tel",tel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay_layout);
        initNavigation();
        initIntentData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so none of them touches the button after the activity is
        // gone.
        downTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Requires initIntentData to have run first. setFlags on the amount's paint replaces all of
     * its flags, which is why anti-aliasing is switched back on right after the strike-through is
     * set.
     */
    private void initView(){


        tvPhone = findView(R.id.tv_phone_num);
        tvPhone.setText(tel);

        etVerifyCode = findView(R.id.et_verify_code);

        tvCouponNum = findView(R.id.tv_coupon_num);
        tvCouponNum.setTextColor(getResources().getColor(R.color.text_black));
        tvCouponNum.setText(Html.fromHtml("剩余优惠券：<font color='#FF0000'>" + couponNum + "</font>张"));

        tvPayAmount = findView(R.id.tv_payAmount);
        // Plain Double concatenation, so 99.5 shows as "99.5元".
        tvPayAmount.setText(payAmount + "元");

        // 中划线
        tvPayAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 去除锯齿
        tvPayAmount.getPaint().setAntiAlias(true);

        btGetVerify = findView(R.id.bt_get_verify);
        btGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty phone makes this click do nothing, so getVerify's empty-phone toast is
                // never reached from here.
                if(!StringUtils.strictNullOrEmpty(tel)){
                    LoadingProgressDialog.show(getThisActivity(),false,"获取中...");
                    // A false return means getVerify rejected the number and sent nothing, so the
                    // dialog is hidden here instead.
                    if (!getVerify(tel)) {
                        LoadingProgressDialog.hide(getThisActivity());
                    }
                }
            }
        });

        btCouponPay = findView(R.id.bt_coupon_pay);
        btCouponPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local shadows the tel field and holds the phone stored in shared
                // preferences, or "" if none is stored. The field holding the extra is passed
                // separately as VipPayActivity.this.tel.
                String tel = SPUtils.getString(SPKeyPool.Howie.class
                        ,SPKeyPool.Howie.PHONE,"");
                LoadingProgressDialog.show(getThisActivity(),false,"支付中...");
                // The verification code is passed exactly as typed, with no check on this side.
                mModel.couponPay(orderId,tel,VipPayActivity.this.tel,etVerifyCode.getText().toString());
            }
        });
    }

    private void initIntentData(){
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId",-1);
        carInfo = (CarInfo) intent.getSerializableExtra("carInfo");
        couponNum = intent.getStringExtra("couponNum");
        payAmount = intent.getDoubleExtra("payAmount",0);
        tel = intent.getStringExtra("tel");
    }

    private void initNavigation() {
        setTitle("VIP支付");
        getLeftButton().setVisibility(View.VISIBLE);
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns true only after the button is disabled, the countdown has started and the request
     * has gone to the model. A number rejected by PatternUtils.checkPhoneNum gets a toast instead,
     * and the button stays enabled.
     */
    public boolean getVerify(String phoneNum){
        if (!StringUtils.strictNullOrEmpty(phoneNum)){
            if (PatternUtils.checkPhoneNum(phoneNum)){
                btGetVerify.setEnabled(false);
                // Sends the first tick at once, so the label switches to 60 straight away.
                downTime.sendEmptyMessage(0);
                mModel.getVerifyCode(phoneNum);
                return true;
            }else {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            }
        }else {
            ToastUtil.showLongToast("请输入手机号码");
        }
        return false;
    }

    @Override
    public void onGetVerifyCodeSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        GetVerifyCodeResponse.Result result = (GetVerifyCodeResponse.Result) responseData.getBody();
        // The code here is a String compared with "200". Any other value resets the countdown so
        // the user can ask again without waiting.
        if(result.getCode().equals("200")){
            ToastUtil.showLongToast(result.getMessage());
        }else{
            downTimeOver();
            ToastUtil.showLongToast(result.getMessage());
        }
    }

    @Override
    public void onGetVerifyCodeFail(ResponseData responseData) {
        // The countdown is not reset here, so the button stays disabled until it runs out.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void onCouponPaySuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        CouponPayResponse.Result result = (CouponPayResponse.Result) responseData.getBody();
        int payStatus = result.getResult().getPayStatus();
        // Code 200 with payStatus 2 opens the finish screen with carInfo and leaves this activity
        // open. Code 200 with any other status toasts the server message, 300 shows it in a
        // dialog, and every other code toasts it.
        if(200 == result.getCode()){
            if(payStatus == 1){
                ToastUtil.showLongToast(result.getMessage());
            }else if(2 == payStatus){
                SellerEnterFinishActivity.startActivity(getThisActivity(),carInfo);
            }else{
                ToastUtil.showLongToast(result.getMessage());
            }
        }else if(300 == result.getCode()){
            show(result.getMessage());
        }else{
            ToastUtil.showLongToast(result.getMessage());
        }
    }

    @Override
    public void onCouponPayFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    /**
     * Shows content in a one-button dialog whose button only dismisses it.
     */
    public void show(String content){

        CommonlyDialog dialog = CommonlyDialog.start("提示", content, "确定");
        dialog.setLeftButtonTextColor(R.color.themeBlue);
        dialog.setButtonClickListener(new CommonlyDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v, CommonlyDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(),null);
    }
}
