/*
 * Binds a card to the signed-in user. The verify button asks the model for a code for the stored
 * phone number and starts a once-a-second countdown on the button. The commit button checks the
 * card number and password, then sends card number, password, phone and code to the model. The
 * model answers through the presenter's View callbacks: the add callbacks close the loading dialog
 * that commit opened, then either move on to MyAccountActivity or show the server message. The
 * countdown runs on a Handler that posts message 0 to itself and reads and writes the static time
 * field, so both its end and onDestroy clear queued ticks and restore 60.
 */
package com.quatator.usedcar.function.iccard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.datamodel.response.AddICCardResponse;
import com.quatator.usedcar.function.iccard.model.AddICCardModel;
import com.quatator.usedcar.function.iccard.presenter.AddICCardPresenter;

public class AddICCardActivity extends AppMVPBaseActivity<AddICCardPresenter.View, AddICCardModel> implements AddICCardPresenter.View {
    private Button btVerify;
    private Button btCommit;
    private EditText etIcCardNum;
    private EditText etPassword;
    private EditText etVerifyCode;
    /**
     * Seconds left on the verify-code countdown. It is static, so every instance of this screen
     * shares one value, and the value is reset when a screen is destroyed.
     */
    private static int time = 60;
    public static void startActivity(Context context){
        Intent intent = new Intent(context,AddICCardActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ic_card_layout);
        initView();
    }

    private void initView() {
        setTitle("绑定卡号");
        getLeftButton().setImage(R.drawable.icon_black_back);
        btVerify = (Button)findView(R.id.bt_verify);
        btCommit = (Button)findView(R.id.bt_next);
        etIcCardNum = (EditText)findView(R.id.et_ic_card_num);
        etPassword = (EditText)findView(R.id.et_password);
        etVerifyCode = (EditText)findView(R.id.et_verify_code);
        btVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until downTimeOver runs. The countdown starts at once,
                // whatever the code request later returns.
                btVerify.setEnabled(false);
                downTime.sendEmptyMessage(0);
                // The phone number comes from shared preferences and is an empty string when none
                // is stored; commit reads it the same way.
                String phone = SPUtils.getString(SPKeyPool.Howie.class,SPKeyPool.Howie.PHONE,"");
                mModel.getVerify(phone,"iccard");
            }
        });
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only card number and password are checked, so the verify code is sent as typed,
                // even when empty.
                if(checkCommit()){
                    LoadingProgressDialog.show(getThisActivity(),"添加中");
                    String phone = SPUtils.getString(SPKeyPool.Howie.class,SPKeyPool.Howie.PHONE,"");
                    mModel.addICCard(etIcCardNum.getText().toString(),etPassword.getText().toString(),phone,etVerifyCode.getText().toString());
                }
            }
        });
    }

    /**
     * Stops at the first empty field and shows one toast for it; the card number is checked before
     * the password.
     */
    private boolean checkCommit(){
        if(StringUtils.strictNullOrEmpty(etIcCardNum.getText().toString())){
            ToastUtil.showLongToast("卡号不能为空");
            return false;
        }
        if(StringUtils.strictNullOrEmpty(etPassword.getText().toString())){
            ToastUtil.showLongToast("密码不能为空");
            return false;
        }
        return true;
    }
    private Handler downTime = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each tick shows the current value and schedules the next one, and a tick that finds
            // time below zero ends the countdown. Starting from 60, the button shows 60 down to 0
            // over 61 ticks and resets about 61 seconds after the tap.
            if(time >= 0){
                downingTime();
            }else{
                downTimeOver();
            }
        }
    };
    private void downingTime(){
        btVerify.setText(""+time);
        downTime.sendEmptyMessageDelayed(0,1000);
        // The decrement comes after the next tick is scheduled, so the number on the button is the
        // value before the decrement.
        time--;
    }


    private void downTimeOver(){
        // Drops any tick still queued and restores 60, so the next tap counts down from the top
        // again.
        downTime.removeMessages(0);
        time = 60;
        btVerify.setEnabled(true);
        btVerify.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        // Queued ticks are dropped so the handler no longer touches this screen's button once it
        // is destroyed.
        downTime.removeMessages(0);
        time = 60;
        super.onDestroy();
    }
    @Override
    public void onGetCodeSuccess(ResponseData data) {

    }

    @Override
    public void onGetCodeFail(ResponseData data) {

    }

    @Override
    public void addICCardSuccess(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        // The body is cast to the add response type. A code of "200" means the card is bound; any
        // other code shows the server's message and leaves the form open.
        AddICCardResponse.AddICCardResponseData responseData = (AddICCardResponse.AddICCardResponseData)data.getBody();
        if(responseData.getCode().equals("200")){
            ToastUtil.showLongToast("绑定成功");
            // MyAccountActivity opens first and this screen then finishes, so Back does not return
            // to the form.
            MyAccountActivity.startActivity(getThisActivity());
            finish();
        }else{
            ToastUtil.showLongToast(responseData.getMessage());
        }
    }

    @Override
    public void addICCardFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(data.getMessage());
    }
}
