/*
 * Collects the seller and vehicle details for one entry and passes them to
 * SellerPhotoWeixinActivity. The plate is typed in three fields: a one-character province field
 * and a one-character letter field, both driven by custom plate keyboards, and a free field for
 * the rest. The free field is normalised and checked against the server once it has five or six
 * characters. Person/company, resale and entrust toggles show or hide phone fields, and each text
 * watcher and toggle re-runs updateBtNextEnable, which reads market settings from
 * MarketInfoManager to decide which fields are required. Phone lookups, verification codes and
 * ID-card reads go through mModel and come back as the View callbacks below, which share
 * recordMan, isSellerRecord and the card fields, while reader activities report back through
 * onActivityResult request codes.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.api.datamodel.response.CheckCarNumOnServeResponse;
import com.quatator.usedcar.api.datamodel.response.CheckFaceResponse;
import com.quatator.usedcar.api.datamodel.response.CheckSellerTelResponse;
import com.quatator.usedcar.api.datamodel.response.GetBKeyResponse;
import com.quatator.usedcar.api.datamodel.response.GetLinkManListResponse;
import com.quatator.usedcar.api.datamodel.response.GetVerifyCodeResponse;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.UserInfoManager;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;
import com.quatator.usedcar.common.dialog.DialogUtils;
import com.quatator.usedcar.common.popup.AppTextIconPopupWindow;
import com.quatator.usedcar.common.view.vehicle.CarexcnABCVehicleKeyboardView;
import com.quatator.usedcar.common.view.vehicle.CarexcnProvinceVehicleKeyboardView;
import com.quatator.usedcar.common.view.vehicle.CarexcnVehicleKeyboardHelper;
import com.quatator.usedcar.device.bean.BluetoothInfo;
import com.quatator.usedcar.device.dialog.SelectDeviceDialog;
import com.quatator.usedcar.device.listener.ActivityFinishListener;
import com.quatator.usedcar.device.view.BindBluetoothDeviceActivity;
import com.quatator.usedcar.device.view.BindJLBluetoothDeviceActivity;
import com.quatator.usedcar.device.view.BindSRBluetoothDeviceActicity;
import com.quatator.usedcar.device.view.NFCDeviceActivity;
import com.quatator.usedcar.function.login.bean.UserInfo;
import com.quatator.usedcar.function.login.broadcast.MyCommonlyDialog;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.model.SellerInfoModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.SellerInfoPresenter;
import com.quatator.usedcar.util.PatternUtils;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * @describe 卖方信息录入
 */

public class SellerInfoWeixinActivity extends AppMVPBaseActivity<SellerInfoPresenter.View, SellerInfoModel>
    implements SellerInfoPresenter.View {


    private LinearLayout llIsPerson;
    private LinearLayout llIsCompany;
    private LinearLayout llRoadhaul;
    private LinearLayout llPrice;
    private LinearLayout llSelectLinkman;
    private LinearLayout llDelegationTelRoot;
    private LinearLayout llIsTransmitYes;
    private LinearLayout llIsTransmitNo;
    private LinearLayout llGetCodeRoot;
    private LinearLayout llIsEntrustYes;
    private LinearLayout llIsEntrustNo;
    private LinearLayout llEntrustRoot;
    private LinearLayout llEntrustTelRoot;
    private TextView tvLinkName;
    private View viewWindow;
    private EditText tvPlateNumberP;
    private EditText tvPlateNumberA;
    private EditText etCarNumber;
    private EditText etDepositaryTelNumber;
    private EditText etEntrustTelNumber;
    private EditText etPrice;
    private EditText etRoadhaul;
    private EditText tvPlateNumberPrefix;
    private Button btnGetCode;
    private Button btNext;
    private Button btRoadhaul;
    private TextView tvRecordName;
    //受托人档案姓名
    private TextView tvTrusteeRecordName;
    private TextView tvEntrustRecordName;
    private ImageView ivIsPerson;
    private ImageView ivIsCompany;
    private ImageView ivIsTransmitYes;
    private ImageView ivIsTransmitNo;
    private ImageView ivIsEntrustYes;
    private ImageView ivIsEntrustNo;
    /**
     * Starts true to match the person icon checked in initView; setSelectPerson leaves it false
     * only when the switch to company is not refused.
     */
    private boolean isPerson = true;
    //是否转卖车
    private boolean isTransmit = false;
    //是否委托人
    private boolean isEntrust = false;
    /**
     * Several lookup callbacks write this, including the depositary and entrust lookups, so it
     * holds whichever response was handled last and may be null; startNextActivity forwards it as
     * is.
     */
    private CheckSellerTelResponse.RecordMan recordMan;
    //联系人id
    private String contacts;
    //商户id
    private String dealersId;
    //地区车牌号
    private String plateNumberPrefix;
    //当前卖方是否有报备记录
    private boolean isSellerRecord = false;
    //本次录入的唯一标识
    private String uuid;
    /**
     * Created only by selectDeviceDialog(); getBKeySuccess and the request 5 result call it
     * directly, while activityFinishListener checks it for null first.
     */
    private SelectDeviceDialog selectDeviceDialog;
    //读卡得到的身份证信息
    private IDCardInfoBean idCardInfoBean;
    /**
     * Stored only after a read passes checkIDCardFromBluetooth, the expiry check where there is
     * one, and the chip-photo file check; a failed read keeps the previous card.
     */
    private CardInfo cardInfo;

    /**
     * Plain launcher with no extras; the screen's state comes from MarketInfoManager and
     * UserInfoManager rather than from the intent.
     */
    public static void startActivity(Context mActivity) {
        Intent intent = new Intent(mActivity, SellerInfoWeixinActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_info_weixin_layout);
        // Temporary files from an earlier entry are cleared before anything else, so this entry
        // starts without leftover pictures.
        mModel.clearLastTempFile();
        // A random UUID has 36 characters including four dashes, so the stored id has 32 hex
        // characters; it is made once per creation and reused for every Next press.
        uuid = UUID.randomUUID().toString().replaceAll("-", "");
        initNavigation();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission request runs on every resume, but only for the 鄂A market; isHasPermission
        // is set only by this callback, so in any other market connectBluetooth reports the
        // permission as missing.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
            checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, "请打开定位权限", new Command() {
                @Override
                public void execute() {
                    isHasPermission = true;
                }
            });
        }
    }

    private void initNavigation() {
        setTitle("卖方信息");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        llIsPerson = findView(R.id.ll_is_person);
        llIsCompany = findView(R.id.ll_is_company);
        llDelegationTelRoot = findView(R.id.ll_delegation_tel_root);
        llIsTransmitYes = findView(R.id.ll_is_transmit_yes);
        llIsTransmitNo = findView(R.id.ll_is_transmit_no);
        llSelectLinkman = findView(R.id.ll_select_linkman);
        llPrice = findView(R.id.ll_price);
        llRoadhaul = findView(R.id.ll_mile);
        viewWindow = findView(R.id.view_window);
        llEntrustRoot = findView(R.id.ll_is_entrust_root);
        llIsEntrustYes = findView(R.id.ll_is_entrust_yes);
        llIsEntrustNo = findView(R.id.ll_is_entrust_no);
        llEntrustTelRoot = findView(R.id.ll_entrust_tel_root);
        // The entrust section starts visible only in the 冀F market; setSelectPerson and the lookup
        // callbacks show or hide it again later under the same test.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")) {
            llEntrustRoot.setVisibility(View.VISIBLE);
        }
        //判断是否开启价格
        if ("0".equals(MarketInfoManager.get().getMarketInfo().getIsPrice())) {
            // Only "0" hides the field, while updateBtNextEnable requires it only for "1", so any
            // other value leaves the field shown but optional; the mileage test below follows the
            // same rule.
            llPrice.setVisibility(View.GONE);
        }
        //判断是否开启里程
        if ("0".equals(MarketInfoManager.get().getMarketInfo().getIsMile())) {
            llRoadhaul.setVisibility(View.GONE);
        }
        //判断用户类型为个人账号还是商户账号
        if (StringUtils.isEmpty(UserInfoManager.get().getUserInfo().getContact())) {
            // An account without a contact must pick a linkman: resale is forced on, and the
            // picker returns through onActivityResult with request code 4, where contacts and
            // dealersId are filled.
            isTransmit = true;
            llSelectLinkman.setVisibility(View.VISIBLE);
            llSelectLinkman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectMerchantToTransferActivity.startResultActivity(getThisActivity(), 4);
                }
            });
        } else {
            llSelectLinkman.setVisibility(View.GONE);
            // A merchant account fills both ids up front from its contact and its first dealer, so
            // the resale rule in updateBtNextEnable is already met; getDealers() must hold at
            // least one entry.
            contacts = "" + UserInfoManager.get().getUserInfo().getContact().getId();
            dealersId = "" + ((UserInfo.Dealers) UserInfoManager.get().getUserInfo().getDealers().get(0)).getId();
        }
        tvPlateNumberP = findView(R.id.tv_plate_number_p);
        tvPlateNumberA = findView(R.id.tv_plate_number_a);
        //绑定车牌号输入框
        CarexcnVehicleKeyboardHelper.bind(tvPlateNumberP, CarexcnProvinceVehicleKeyboardView.newInstance(getContext()));
        CarexcnVehicleKeyboardHelper.bind(tvPlateNumberA, CarexcnABCVehicleKeyboardView.newInstance(getContext()));

        tvRecordName = findView(R.id.tv_record_name);
        tvTrusteeRecordName = findView(R.id.tv_trustee_record_name);
        tvEntrustRecordName = findView(R.id.tv_entrust_record_name);

        etCarNumber = findView(R.id.et_car_number);
        etDepositaryTelNumber = findView(R.id.et_depositary_tel_number);
        etEntrustTelNumber = findView(R.id.et_entrust_tel_number);
        etPrice = findView(R.id.et_price);
        etRoadhaul = findView(R.id.et_roadhaul);


        ivIsPerson = findView(R.id.iv_is_person);
        ivIsCompany = findView(R.id.iv_is_company);
        ivIsTransmitYes = findView(R.id.iv_is_transmit_yes);
        ivIsTransmitNo = findView(R.id.iv_is_transmit_no);
        ivIsEntrustYes = findView(R.id.iv_is_entrust_yes);
        ivIsEntrustNo = findView(R.id.iv_is_entrust_no);

        tvLinkName = findView(R.id.tv_link_man_name);
        btNext = findView(R.id.bt_next);

        btRoadhaul = findView(R.id.bt_roadhaul);
        btRoadhaul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mileage button hides itself once tapped, so the preset popup opens only once
                // per screen; later changes are typed by hand.
                showSpinWindow();
                btRoadhaul.setVisibility(View.GONE);
            }
        });
        // Icons for person, resale No and entrust No start checked; the toggle methods swap them
        // later.
        ivIsPerson.setImageResource(R.drawable.icon_checked_true);
        ivIsTransmitNo.setImageResource(R.drawable.icon_checked_true);
        ivIsEntrustNo.setImageResource(R.drawable.icon_checked_true);
        //设置车牌默认值
        if (!TextUtils.isEmpty(plateNumberPrefix = MarketInfoManager.get().getMarketInfo().getPrefix())) {
            // The market prefix is split into its first two characters, e.g. "冀F" gives "冀" and
            // "F", so the prefix needs at least two characters here.
            tvPlateNumberP.setText(plateNumberPrefix.substring(0, 1));
            tvPlateNumberA.setText(plateNumberPrefix.substring(1, 2));
        }
    }

    @Override
    public void getVerify(String phoneNumber) {
        // Empty input only shows a toast; a malformed number shows a toast and returns before the
        // button is disabled, so the countdown starts only for a number that passes
        // PatternUtils.checkPhoneNum.
        if (!StringUtils.strictNullOrEmpty(phoneNumber)) {
            if (!PatternUtils.checkPhoneNum(phoneNumber)) {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                return;
            }
            btnGetCode.setEnabled(false);
            // The first message starts the countdown at once, and each handled message schedules
            // the next one a second later.
            downTime.sendEmptyMessage(0);
            mModel.getVerify(phoneNumber);
        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    @Override
    public void onGetCodeSuccess(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        GetVerifyCodeResponse.Result result = (GetVerifyCodeResponse.Result) data.getBody();
        // The code is compared as a string; any code other than "200" stops the countdown so a new
        // code can be requested, and the server message is shown either way.
        if (result.getCode().equals("200")) {
            ToastUtil.showShortToast(result.getMessage());
        } else {
            downTimeOver();
            ToastUtil.showShortToast(result.getMessage());//后台提示错误信息
        }
    }

    @Override
    public void onGetCodeFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        // Resetting the countdown here re-enables the request button after a failed request.
        downTimeOver();
        ToastUtil.showShortToast(data.getMessage());//后台提示错误信息
    }

    @Override
    public void verify(String phoneNumber, String verify) {
        if (StringUtils.strictNullOrEmpty(phoneNumber) || StringUtils.strictNullOrEmpty(verify)) {
            ToastUtil.showShortToast("手机号或验证码不能为空");
            return;
        }
        if (!PatternUtils.checkPhoneNum(phoneNumber)) {
            ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            return;
        }
        // Only non-empty, well-formed input reaches the model.
        mModel.verify(phoneNumber, verify);
    }

    @Override
    public void onVerifySuccess(ResponseData data) {
        // A verified code goes down the same path as the Next button, without looking at whether
        // that button is enabled.
        LoadingProgressDialog.hide(getThisActivity());
        startNextActivity();
    }

    @Override
    public void onVerifyFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(data.getMessage());//后台提示错误信息
    }

    @Override
    public void getBKeySuccess(ResponseData data) {
        // Error code 999 only shows the message and leaves the device dialog open. Any other code
        // stores the two returned codes in shared preferences under the SR keys, then starts the
        // reader activity with request code 6, whose card result is handled in onActivityResult.
        if (data.getErrorCode() == 999) {
            ToastUtil.showLongToast(data.getMessage());
        } else {
            GetBKeyResponse.Result result = (GetBKeyResponse.Result) data.getBody();
            SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.SR_B_NAME, result.getB_code());
            SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.SR_B_KEY, result.getA_code());
            BindSRBluetoothDeviceActicity.startResultActivity(getThisActivity(), 6);
            selectDeviceDialog.dismiss();
        }
    }

    @Override
    public void getBKeyFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(data.getMessage());
    }

    /**
     * Remaining seconds for the code countdown; it is static, so every instance shares it, and
     * downTimeOver and onDestroy put it back to 60.
     */
    private static int time = 60;

    /**
     * Shows the value before decrementing, so a full run displays 60 down to 0 (61 ticks), and the
     * handler then sees -1 and calls downTimeOver.
     */
    private void downingTime() {
        btnGetCode.setText(String.valueOf(time));
        downTime.sendEmptyMessageDelayed(0, 1000);
        time--;
    }

    private void downTimeOver() {
        // Removing queued what-0 messages first keeps a tick that is already pending from
        // restarting the display after the reset.
        downTime.removeMessages(0);
        time = 60;
        btnGetCode.setEnabled(true);
        btnGetCode.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped so the handler stops touching the button once the activity is
        // gone, and the shared counter is restored for the next instance.
        downTime.removeCallbacksAndMessages(null);
        time = 60;
        super.onDestroy();
    }

    /**
     * Every message, whatever its what value, counts as one tick; the handler is built during
     * activity construction, so ticks run on that thread's looper.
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


    /**
     * Each preset maps an age bracket to a fixed mileage written into etRoadhaul, e.g. choosing
     * 3~5年 writes 80000; the write fires the mileage watcher, which re-checks the Next button.
     */
    private void showSpinWindow() {
        final AppTextIconPopupWindow popupWindow = new AppTextIconPopupWindow(getThisActivity());
        popupWindow.setOffsetY(ScreenUtils.dip2px(10));
        popupWindow.addTextItem(0, "1年内", true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etRoadhaul.setText("20000");
                popupWindow.dismiss();
            }
        });
        popupWindow.addTextItem(0, "1~3年", false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etRoadhaul.setText("40000");
                popupWindow.dismiss();
            }
        });
        popupWindow.addTextItem(0, "3~5年", false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etRoadhaul.setText("80000");
                popupWindow.dismiss();
            }
        });
        popupWindow.addTextItem(0, "5~10年", false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etRoadhaul.setText("200000");
                popupWindow.dismiss();
            }
        });
        popupWindow.addTextItem(0, "10年以上", false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etRoadhaul.setText("220000");
                popupWindow.dismiss();
            }
        });
        popupWindow.show(viewWindow);
    }

    /**
     * 隐藏车牌键盘
     */
    private void hidenVehicleKeyword() {
        // Clears focus from both plate fields and dismisses any plate keyboard popup still
        // showing; a null field is skipped.
        if (tvPlateNumberP != null) {
            tvPlateNumberP.clearFocus();
            // The plate keyboard popup is stored on the field as the tag R.id.keyboard. A missing
            // tag skips this field.
            Object tag = tvPlateNumberP.getTag(R.id.keyboard);
            if (tag != null && tag instanceof PopupWindow) {
                PopupWindow popupWindow = (PopupWindow) tag;
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }
        if (tvPlateNumberA != null) {
            tvPlateNumberA.clearFocus();
            // For the letter field a missing tag ends the method, which, as this is the last step,
            // has the same effect as skipping.
            Object tag = tvPlateNumberA.getTag(R.id.keyboard);
            if (tag == null) {
                return;
            }
            if (tag instanceof PopupWindow) {
                PopupWindow popupWindow = (PopupWindow) tag;
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();

                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = this.getCurrentFocus();
                // On each touch-down the plate keyboards are hidden, unless focus is on one of the
                // two plate fields or nothing has focus; the event always goes on to super, so
                // normal touch handling still runs.
                if (v != null && v.getId() != R.id.tv_plate_number_p && v.getId() != R.id.tv_plate_number_a) {
                    hidenVehicleKeyword();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initListener() {
        etCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This runs before afterTextChanged cleans the text, so the button state is first
                // computed from the raw edit; the setText re-entry below computes it again from
                // the cleaned text.
                updateBtNextEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Upper-cases with the Chinese locale and strips every I, O and comma, because the
                // character class lists a comma too; e.g. "ab1o," becomes "AB1".
                String currentStr = editable.toString().toUpperCase(Locale.CHINA).replaceAll("[I,O]", "");//不区分输入的大小写
                String str = editable.toString();
                // Runs only when upper-casing or stripping changed the text. The setText below
                // re-enters this watcher, which then sees no change and does not loop.
                if (!str.equals(currentStr)) {
                    currentStr = currentStr.replaceAll("[I,O]", "");
                    etCarNumber.setText(currentStr);
                    // setText does not keep the cursor where the user was typing, so it is moved
                    // to the end of the cleaned text.
                    etCarNumber.setSelection(etCarNumber.getText().length());
                }
                //车牌数字为6位或者5位时，查询此车牌号是否正在办理
                if (etCarNumber.getText().toString().length() == 5 || etCarNumber.getText().toString().length() == 6) {
                    String p = tvPlateNumberP.getText().toString();
                    String a = tvPlateNumberA.getText().toString();
                    String carNum = p + a;
                    // The server check needs both one-character prefix fields filled: e.g. "冀",
                    // "F" and "12345" give "冀F12345"; with either prefix field empty the length is
                    // not 2 and nothing is sent.
                    if (!TextUtils.isEmpty(carNum) && carNum.length() == 2) {
                        carNum = carNum + etCarNumber.getText().toString();
                    } else {
                        return;
                    }
                    // Each time the digits reach five or six characters one check is sent, so
                    // typing six characters one by one sends two checks.
                    mModel.checkCarNumOnServe(carNum);
                }
            }
        });

        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateBtNextEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etRoadhaul.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateBtNextEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etDepositaryTelNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The lookup fires only at exactly 11 characters; any other length clears the
                // shown trustee name, so deleting one digit erases a name already found.
                if (etDepositaryTelNumber.getText().length() == 11) {
                    String phoneNumber = etDepositaryTelNumber.getText().toString();
                    mModel.checkSellerDepositaryTel(phoneNumber);
                } else {
                    tvTrusteeRecordName.setText("");
                }
                updateBtNextEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etEntrustTelNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the depositary field, using the same model lookup; any length other
                // than 11 clears the shown entrust name.
                if (etEntrustTelNumber.getText().length() == 11) {
                    String phoneNumber = etEntrustTelNumber.getText().toString();
                    mModel.checkSellerDepositaryTel(phoneNumber);
                } else {
                    tvEntrustRecordName.setText("");
                }
                updateBtNextEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity();
            }
        });
        llIsPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPerson(true);
            }
        });
        llIsCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPerson(false);
            }
        });
        llIsTransmitYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsTransmit(true);
            }
        });
        llIsTransmitNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsTransmit(false);

            }
        });
        llIsEntrustYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIsEntrust(true);
            }
        });
        llIsEntrustNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIsEntrust(false);
            }
        });
    }

    /**
     * The button starts disabled and is enabled only if every check passes in order: plate digits;
     * price and mileage when the market sets them to "1"; an 11-character depositary phone for a
     * company; an 11-character entrust phone for a person with entrust; a contact id when resale
     * is on. E.g. a company seller with a 10-digit phone stays disabled even with everything else
     * filled.
     */
    private void updateBtNextEnable() {
        btNext.setEnabled(false);
        //车牌号码
        if (StringUtils.strictNullOrEmpty(etCarNumber.getText().toString())) {
            btNext.setEnabled(false);
            return;
        }
        //判断是否开启价格
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsPrice()) && StringUtils.strictNullOrEmpty(etPrice
                .getText().toString())) {
            btNext.setEnabled(false);
            return;
        }

        //判断是否开启里程
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsMile()) && StringUtils.strictNullOrEmpty
                (etRoadhaul.getText().toString())) {
            btNext.setEnabled(false);
            return;
        }
        //委托人电话
        if (!isPerson && (StringUtils.strictNullOrEmpty(etDepositaryTelNumber.getText().toString()) ||
                etDepositaryTelNumber.getText().length() != 11)) {
            btNext.setEnabled(false);
            return;
        }
        //个人的委托人电话
        if (isPerson && isEntrust && (StringUtils.strictNullOrEmpty(etEntrustTelNumber.getText().toString()) ||
                etEntrustTelNumber.getText().length() != 11)) {
            btNext.setEnabled(false);
            return;
        }
        //判断商户转卖车联系人
        if (isTransmit && StringUtils.strictNullOrEmpty(contacts)) {
            btNext.setEnabled(false);
            return;
        }
        btNext.setEnabled(true);
    }

    /**
     * The only check made here is on the plate prefix; the other fields are passed as typed and
     * rely on updateBtNextEnable having gated the button.
     */
    private void startNextActivity() {
        SellerInfo info = new SellerInfo();
        if (isPerson) {
            // Seller type codes: "01" for a person, "02" for a company.
            info.setSellerType("01");
        } else {
            info.setSellerType("02");
        }
        String p = tvPlateNumberP.getText().toString();
        String a = tvPlateNumberA.getText().toString();
        String carNum = p + a;
        // Accepts a prefix of two or more characters, while the plate watcher requires exactly
        // two; e.g. "冀F" plus "12345" is sent as "冀F12345".
        if (!TextUtils.isEmpty(carNum) && carNum.length() >= 2) {
            info.setCarNumber(carNum + etCarNumber.getText().toString());
        } else {
            ToastUtil.showShortToast("请先选择正确的车牌号码");
            return;
        }
        info.setPrice(etPrice.getText().toString());
        info.setRoadhaul(etRoadhaul.getText().toString());
        // At most one consignor phone is set: the depositary phone for a company, or the entrust
        // phone for a person who chose entrust; a person without entrust leaves it unset.
        if (!isPerson) {
            info.setConsignorPhoneNumber(etDepositaryTelNumber.getText().toString());
        }

        if (isPerson && isEntrust) {
            info.setConsignorPhoneNumber(etEntrustTelNumber.getText().toString());
        }

        //商户转卖车联系人
        info.setContacts(contacts);
        info.setDealersId(dealersId);
        // The per-entry uuid and the last stored recordMan go to the photo screen; the boolean
        // argument is always false from this screen.
        SellerPhotoWeixinActivity.startActivity(getThisActivity(), info, recordMan, false, uuid);
    }

    private void setSelectPerson(boolean is) {
        // Every call, even one that keeps the same type, clears earlier temp files and the
        // depositary phone; clearing the phone fires its watcher, which also clears the trustee
        // name.
        mModel.clearLastTempFile();
        etDepositaryTelNumber.setText("");
        isPerson = is;
        if (isPerson) {
            ivIsCompany.setImageResource(R.drawable.icon_checked_false);
            ivIsPerson.setImageResource(R.drawable.icon_checked_true);
            llDelegationTelRoot.setVisibility(View.GONE);
            //判断所在地区是否为冀F
            if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")) {
                llEntrustRoot.setVisibility(View.VISIBLE);
            }
            // Becoming a person always resets entrust to No, which clears the entrust phone and
            // hides its field.
            setIsEntrust(false);
        } else {
            //判断用户是否为认证，用来控制是否为中间人
            if (MarketInfoManager.get().getMarketInfo().getIsUnitVehicle()
                    != null && "0".equals(MarketInfoManager.get().getMarketInfo().getIsMiddleMan())) {//不是认证中间人账号
                // Reached when the market's unit-vehicle flag is non-null and its middle-man flag
                // is "0"; the dialog only informs, and its button just dismisses it.
                MyCommonlyDialog dialog = new MyCommonlyDialog(getThisActivity(), "提示", "由于政策原因，暂不支持公车", "好");
                dialog.setLeftButtonTextColor(R.color.bt_color);
                dialog.setButtonClickListener(new MyCommonlyDialog.OnButtonClickListener() {

                    @Override
                    public void onButtonClick(View view, MyCommonlyDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Undoes the assignment made above so the seller stays a person; icons, sections
                // and isEntrust are not changed on this path.
                isPerson = true;
            } else {
                ivIsCompany.setImageResource(R.drawable.icon_checked_true);
                ivIsPerson.setImageResource(R.drawable.icon_checked_false);
                llDelegationTelRoot.setVisibility(View.VISIBLE);
                // A company never shows the entrust section; the depositary phone field takes its
                // place.
                llEntrustRoot.setVisibility(View.GONE);
                setIsEntrust(false);
            }
        }
        updateBtNextEnable();
    }

    /**
     * Only the linkman picker's visibility and the icons change; contacts keeps any value already
     * picked, so switching resale off and on again needs no new pick.
     */
    private void setIsTransmit(boolean is) {
        isTransmit = is;
        if (isTransmit) {
            ivIsTransmitNo.setImageResource(R.drawable.icon_checked_false);
            ivIsTransmitYes.setImageResource(R.drawable.icon_checked_true);
            llSelectLinkman.setVisibility(View.VISIBLE);
        } else {
            ivIsTransmitNo.setImageResource(R.drawable.icon_checked_true);
            ivIsTransmitYes.setImageResource(R.drawable.icon_checked_false);
            llSelectLinkman.setVisibility(View.GONE);
        }
        updateBtNextEnable();
    }

    private void setIsEntrust(boolean is) {
        isEntrust = is;
        // Clearing the phone on every call fires the entrust watcher, which clears the shown
        // entrust name.
        etEntrustTelNumber.setText("");
        if (isEntrust) {
            ivIsEntrustNo.setImageResource(R.drawable.icon_checked_false);
            ivIsEntrustYes.setImageResource(R.drawable.icon_checked_true);
            llEntrustTelRoot.setVisibility(View.VISIBLE);
        } else {
            ivIsEntrustNo.setImageResource(R.drawable.icon_checked_true);
            ivIsEntrustYes.setImageResource(R.drawable.icon_checked_false);
            llEntrustTelRoot.setVisibility(View.GONE);
        }
        updateBtNextEnable();
    }

    @Override
    public void checkSellerTelSuccess(ResponseData data) {
        //判断用户是否为认证，用来控制是否为中间人
        if (MarketInfoManager.get().getMarketInfo().getIsMiddleMan() != null && MarketInfoManager.get()
                .getMarketInfo().getIsMiddleMan().equals("0")) {//不是认证中间人账号
            // For a middle-man flag of "0", a body with code 300 stops here with the server
            // message and clears recordMan and the record flag; otherwise the cached seller
            // ID-card photos are deleted and the body becomes recordMan.
            CheckSellerTelResponse.RecordMan recordMan = (CheckSellerTelResponse.RecordMan) data.getBody();
            if (recordMan != null && recordMan.getCode() == 300) {
                MyCommonlyDialog dialog = new MyCommonlyDialog(getThisActivity(), "提示", recordMan.getMessage(), "关闭");
                dialog.setLeftButtonTextColor(R.color.bt_color);
                dialog.setButtonClickListener(new MyCommonlyDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, MyCommonlyDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The this qualifier is needed because the local variable of the same name hides
                // the field.
                this.recordMan = null;
                isSellerRecord = false;
                return;
            }
        }
        //删除之前卖方缓存信息
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方身份证正面"));
        recordMan = (CheckSellerTelResponse.RecordMan) data.getBody();
        // A found record shows its name, hides the entrust section and resets entrust to No; with
        // none found, the section reappears for the 冀F market and entrust is still reset.
        if (!StringUtils.isEmpty(recordMan)) {
            tvRecordName.setText(recordMan.getName());
            llEntrustRoot.setVisibility(View.GONE);
            setIsEntrust(false);
            isSellerRecord = true;
        } else {
            //判断所在地区是否为冀F
            if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")) {
                llEntrustRoot.setVisibility(View.VISIBLE);
            }
            setIsEntrust(false);
            isSellerRecord = false;
        }

    }

    @Override
    public void checkSellerTelFail(ResponseData data) {
        ToastUtil.showLongToast("查找联系人失败");
        // Only the record flag is reset; recordMan and the shown name keep their earlier values.
        isSellerRecord = false;
    }

    @Override
    public void checkSellerDepositaryTelSuccess(ResponseData data) {
        // Deletes the cached consignor ID photos, then stores the body; a found name is written to
        // both the trustee and the entrust name views, and an empty result leaves both unchanged.
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证正面"));
        recordMan = (CheckSellerTelResponse.RecordMan) data.getBody();
        if (!StringUtils.isEmpty(recordMan)) {
            tvTrusteeRecordName.setText(recordMan.getName());
            tvEntrustRecordName.setText(recordMan.getName());
        }
    }

    @Override
    public void checkSellerDepositaryTelFail(ResponseData data) {
        ToastUtil.showLongToast("查找联系人失败");
    }

    @Override

    public void checkCarNumOnServeSuccess(ResponseData data) {
        CheckCarNumOnServeResponse.CheckCarNumOnServeResponseData result = (CheckCarNumOnServeResponse
                .CheckCarNumOnServeResponseData) data.getBody();
        if (result != null) {
            // Any non-null body clears the typed digits: code "300" shows the server's own
            // message, and every other code shows the fixed already-entered message. A null body
            // keeps the digits.
            if ("300".equals(result.getCode())) {
                etCarNumber.setText("");
                ToastUtil.showLongToast(result.getMessage());
            } else if (result != null) {
                etCarNumber.setText("");
                ToastUtil.showLongToast("该车牌号已录入，未完成交易，不能重复录入");
            }
        }
    }

    private void showDialog(String title, String content, String button) {
        MyCommonlyDialog dialog = new MyCommonlyDialog(getThisActivity(), title, content, button);
        dialog.setButtonClickListener(new MyCommonlyDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, MyCommonlyDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void checkCarNumOnServeFail(ResponseData data) {
        // A failed check clears the digits just like a refused one, and the clear runs the plate
        // watcher again with empty text.
        etCarNumber.setText("");
        ToastUtil.showLongToast(data.getMessage());
    }

    @Override
    public void checkAgencyTelSuccess(ResponseData data) {
        //判断用户是否为认证，用来控制是否为中间人
        if (MarketInfoManager.get().getMarketInfo().getIsMiddleMan() != null && MarketInfoManager.get()
                .getMarketInfo().getIsMiddleMan().equals("0")) {//不是认证中间人账号
            // Same refusal rule as checkSellerTelSuccess: a middle-man flag of "0" plus code 300
            // shows the message and clears recordMan and the record flag.
            CheckSellerTelResponse.RecordMan recordMan = (CheckSellerTelResponse.RecordMan) data.getBody();
            if (recordMan != null && recordMan.getCode() == 300) {
                MyCommonlyDialog dialog = new MyCommonlyDialog(getThisActivity(), "提示", recordMan.getMessage(), "关闭");
                dialog.setLeftButtonTextColor(R.color.bt_color);
                dialog.setButtonClickListener(new MyCommonlyDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, MyCommonlyDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                this.recordMan = null;
                isSellerRecord = false;
                return;
            }
        }
        //删除之前卖方缓存信息
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证正面"));
        LoadingProgressDialog.hide(getThisActivity());
        recordMan = (CheckSellerTelResponse.RecordMan) data.getBody();
        if (!StringUtils.isEmpty(recordMan)) {
            // The result is routed by seller type: a person gets the seller name, a hidden entrust
            // section and entrust reset to No; a company gets the trustee name. An empty result
            // clears the same view, and for a person it re-shows the entrust section in the 冀F
            // market.
            if (isPerson) {
                tvRecordName.setText(recordMan.getName());
                llEntrustRoot.setVisibility(View.GONE);
                setIsEntrust(false);
                isSellerRecord = true;
            } else {
                tvTrusteeRecordName.setText(recordMan.getName());
            }
        } else {
            if (isPerson) {
                tvRecordName.setText("");
                //判断所在地区是否为冀F
                if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")) {
                    llEntrustRoot.setVisibility(View.VISIBLE);
                }
                isSellerRecord = false;
            } else {
                tvTrusteeRecordName.setText("");
            }
        }
    }

    @Override
    public void checkAgencyTelFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        // Clears the name only for the current seller type; the record flag is reset only for a
        // person.
        if (isPerson) {
            tvRecordName.setText("");
            isSellerRecord = false;
        } else {
            tvTrusteeRecordName.setText("");
        }
        ToastUtil.showLongToast("查找联系人失败");
    }

    //通过委托人查找档案
    @Override
    public void checkEntrustAgencyTelSuccess(ResponseData data) {
        // Deletes the cached consignor ID photos, then fills only the entrust name, clearing it
        // when nothing is found.
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证正面"));
        LoadingProgressDialog.hide(getThisActivity());
        recordMan = (CheckSellerTelResponse.RecordMan) data.getBody();
        if (!StringUtils.isEmpty(recordMan)) {
            tvEntrustRecordName.setText(recordMan.getName());
        } else {
            tvEntrustRecordName.setText("");
        }
    }

    @Override
    public void checkEntrustAgencyTelFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        tvEntrustRecordName.setText("");
        ToastUtil.showLongToast("查找联系人失败");
    }

    @Override
    public void checkKeepOnRecordSellerTelSuccess(ResponseData data) {

    }


    @Override
    public void checkKeepOnRecordSellerTelFail(ResponseData data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 4 is the linkman picker: the chosen contact and dealersId replace the account's
        // values, and the filing record is looked up again for the current seller type with that
        // dealer; a person with an empty entrust phone sends no lookup.
        if (requestCode == 4) {
            if (resultCode == SelectMerchantToTransferActivity.RESULT_CODE) {
                GetLinkManListResponse.LinkMan linkMan = (GetLinkManListResponse.LinkMan) data.getSerializableExtra
                        ("linkMan");
                tvLinkName.setText(linkMan.getName());
                contacts = linkMan.getId();
                dealersId = data.getStringExtra(
                        "dealersId");
                LoadingProgressDialog.show(getThisActivity(), "查询备案信息");
                if (isPerson) {
                    if (!StringUtils.isNullOrEmpty(etEntrustTelNumber.getText().toString())) {
                        mModel.checkEntrustAgencyTel(etEntrustTelNumber.getText().toString(), dealersId);
                    }
                } else {
                    // For a company this lookup is sent even when the depositary phone is empty.
                    mModel.checkAgencyTel(etDepositaryTelNumber.getText().toString(), dealersId);//根据委托人电话查询备案信息
                }

                // Re-checks Next because contacts may have just become non-empty, which the resale
                // rule requires.
                updateBtNextEnable();
                LoadingProgressDialog.hide(getThisActivity());
            }
        } else if (requestCode == 5) {
            // Request 5: after a successful bind, markets whose SR flag is "1" press the device
            // dialog's right button again to go on reading.
            if (resultCode == BindBluetoothDeviceActivity.RESULT_CODE) {
                isBluetoothSelect = true;
                if (MarketInfoManager.get().getMarketInfo().getIsSR().equals("1")) {
                    selectDeviceDialog.getRlRight().performClick();
                }
            } else if (resultCode == BindBluetoothDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 6) {
            // Request 6 is the key-based reader started in getBKeySuccess; its card result goes
            // through the variant without an expiry check.
            if (resultCode == BindSRBluetoothDeviceActicity.RESULT_CODE) {
                newReadCardNoVerifyIdCardResult(data);
            } else if (resultCode == BindSRBluetoothDeviceActicity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 8) {
            // Request 8 is the NFC reader started by device dialog option 3; an error result only
            // marks device handling as done.
            if (resultCode == NFCDeviceActivity.RESULT_CODE) {
                newReadCardResult(data);
            }
            if (resultCode == NFCDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 9) {
            // Request 9 results are handled in the same way as NFC results.
            if (resultCode == BindJLBluetoothDeviceActivity.RESULT_CODE) {
                newReadCardResult(data);
            } else if (resultCode == BindJLBluetoothDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        }
        // super receives every result after the local handling, including unmatched request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * connectBluetooth refuses to start while this is false, and only the 鄂A permission callback
     * in onResume sets it.
     */
    private boolean isHasPermission = false;//判断权限是否打开
    /**
     * Set true whenever a reading or binding step reports back, on success or error; nothing on
     * this screen sets it back to false.
     */
    private boolean isBluetoothSelect = false;//判断是否执行蓝牙相关操作

    //读取智能卡蓝牙设备
    private void connectBluetooth() {
        if (isHasPermission) {
            // A saved device is validated first, and bindSuccess and connectBluetoothSuccess below
            // carry on by connecting and then reading the card; without a saved device the bind
            // screen opens with activityFinishListener.
            BluetoothInfo bluetoothInfo = mModel.getBluetoothInfo();
            if (bluetoothInfo != null) {
                LoadingProgressDialog.show(getThisActivity(), "正在验证设备...");
                mModel.checkDeviceValid(bluetoothInfo);
            } else {
                ToastUtil.showLongToast("请先绑定身份证蓝牙读卡设备");
                BindBluetoothDeviceActivity.start(getThisActivity(), activityFinishListener);
            }
        } else {
            ToastUtil.showLongToast("权限没打开");
        }
    }

    @Override
    public void bindFail(String message) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(message);
    }

    @Override
    public void bindSuccess(BluetoothInfo bluetoothInfo) {
        // Continues by connecting the validated device through the model.
        mModel.connectBluetooth(bluetoothInfo);
    }

    @Override
    public void connectBluetoothProgress(String message) {
        CommonLogUtils.logD(message);
        LoadingProgressDialog.show(getThisActivity(), message);
    }

    @Override
    public void connectBluetoothSuccess(Bluetooth bluetooth, String message) {
        // Keeps the progress dialog up with the new message and starts the card read on the
        // connected device.
        LoadingProgressDialog.show(getThisActivity(), message);
        mModel.getIDCardInfoFromBluetooth(bluetooth);
    }

    @Override
    public void connectBluetoothFail(String message) {
        CommonLogUtils.logD(message);
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(message);
    }

    @Override
    public void readIDCardFromBluetoothProgress(String message) {
        LoadingProgressDialog.show(getThisActivity(), message);
    }

    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfoBeanReceive) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonLogUtils.logD(cardInfoBeanReceive.toString());
        // checkIDCardFromBluetooth returns null when the card passes, so an empty result means
        // success.
        String info = checkIDCardFromBluetooth(cardInfoBeanReceive);
        if (StringUtils.strictNullOrEmpty(info)) {
            // idCardInfoBean is replaced before the expiry and photo checks, so a card that then
            // fails still overwrites it while cardInfo keeps its old value.
            idCardInfoBean = new IDCardInfoBean(cardInfoBeanReceive.getName(), cardInfoBeanReceive.getAddress(),
                    cardInfoBeanReceive.getIndentityCard());
            //是否过期判断
            if (TimeUtils.isExpired(cardInfoBeanReceive.getEndDate(), "长期")) {
                // The end date is checked together with the literal 长期; an expired card stops
                // here, before the photo check and before cardInfo is stored.
                DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件");
                return;
            }
            // The chip photo must exist as a file at the cache path; without it the read counts as
            // failed and the user is asked to retry.
            if (!new File(AppCacheManager.get().getBluetoothPicPath()).exists()) {
                ToastUtil.showLongToast("未读取到证芯身份图片，请重试");
                return;
            }
            cardInfo = cardInfoBeanReceive;
        } else {
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + info + ",请核对红色文字信息");
        }
    }

    /**
     * Handles the key-based reader's result in the same way as newReadCardResult, but also shows a
     * success toast; neither variant checks expiry.
     */
    private void newReadCardNoVerifyIdCardResult(Intent data) {
        isBluetoothSelect = true;
        // The card arrives as a serializable extra named cardInfo; a missing extra gives null,
        // which checkIDCardFromBluetooth rejects.
        CardInfo cardInfoBeanReceive = (CardInfo) data.getSerializableExtra("cardInfo");
        String info = checkIDCardFromBluetooth(cardInfoBeanReceive);
        if (StringUtils.strictNullOrEmpty(info)) {
            idCardInfoBean = new IDCardInfoBean(cardInfoBeanReceive.getName(), cardInfoBeanReceive.getAddress(),
                    cardInfoBeanReceive.getIndentityCard());
            if (!new File(AppCacheManager.get().getBluetoothPicPath()).exists()) {
                ToastUtil.showLongToast("未读取到证芯身份图片，请重试");
                return;
            }
            ToastUtil.showLongToast("读取身份证成功");
            cardInfo = cardInfoBeanReceive;
        } else {
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + info + ",请核对红色文字信息");
        }
    }

    /**
     * Passed to BindBluetoothDeviceActivity.start from both connectBluetooth and
     * readIDCardFromBluetoothFail, so both bind paths resume in the same way.
     */
    private ActivityFinishListener activityFinishListener = new ActivityFinishListener() {
        @Override
        public void ActivityFinish(int finishCode) {
            isBluetoothSelect = true;
            // A successful bind re-triggers the device dialog's right button, which only works
            // while that dialog exists.
            if (finishCode == BindBluetoothDeviceActivity.RESULT_CODE) {
                if (selectDeviceDialog != null) {
                    selectDeviceDialog.getRlRight().performClick();
                }
            }
        }
    };

    /**
     * Shared by the NFC and request 9 results; on success it shows no toast.
     */
    private void newReadCardResult(Intent data) {
        isBluetoothSelect = true;
        CardInfo cardInfoBeanReceive = (CardInfo) data.getSerializableExtra("cardInfo");
        String info = checkIDCardFromBluetooth(cardInfoBeanReceive);
        if (StringUtils.strictNullOrEmpty(info)) {
            idCardInfoBean = new IDCardInfoBean(cardInfoBeanReceive.getName(), cardInfoBeanReceive.getAddress(),
                    cardInfoBeanReceive.getIndentityCard());
            if (!new File(AppCacheManager.get().getBluetoothPicPath()).exists()) {
                ToastUtil.showLongToast("未读取到证芯身份图片，请重试");
                return;
            }
            cardInfo = cardInfoBeanReceive;
        } else {
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + info + ",请核对红色文字信息");
        }
    }

    /**
     * 检验读卡器读取到的身份证信息，通过时返回null，否则返回错误说明
     */
    private String checkIDCardFromBluetooth(CardInfo idCardInfoBean) {
        // Only a null card fails, with 读取失败 as the message; any non-null card passes without field
        // checks.
        if (idCardInfoBean == null) return "读取失败";
        return null;
    }

    @Override
    public void readIDCardFromBluetoothFail(String message) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(message);
        // After a failed read, the bind screen reopens only when AppClientSetting.isReadCard() is
        // true.
        if (AppClientSetting.isReadCard()) {
            BindBluetoothDeviceActivity.start(getThisActivity(), activityFinishListener);
        }
    }

    @Override
    public void checkIDCardSuccess(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());

    }

    @Override
    public void checkIDCardFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(data.getMessage());
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetSuccess(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    /**
     * Builds a new device dialog on each call and keeps it in selectDeviceDialog for later result
     * handlers. The right button's type picks the reader: 1 for the saved Bluetooth reader, 2 for
     * the key-based reader through getBKey, 3 for the NFC activity with request code 8.
     */
    public void selectDeviceDialog() {
        selectDeviceDialog = SelectDeviceDialog.start();
        selectDeviceDialog.setLeftClickListener(new SelectDeviceDialog.OnLeftOnclickListener() {
            @Override
            public void onLeftClick(View view, SelectDeviceDialog dialog) {
                dialog.dismiss();
            }
        });
        selectDeviceDialog.setRightClickListener(new SelectDeviceDialog.OnRightOnclickListener() {
            @Override
            public void onRightClick(View view, SelectDeviceDialog dialog, int btnType) {
                if (btnType == 1) {
                    connectBluetooth();
                    // The dialog closes only when a saved device exists; otherwise it stays open
                    // behind the bind screen, so activityFinishListener can press its right button
                    // again after binding.
                    if (mModel.getBluetoothInfo() != null) {
                        dialog.dismiss();
                    }
                } else if (btnType == 2) {
                    // The dialog stays open here; getBKeySuccess dismisses it after starting the
                    // reader, and a 999 error leaves it open.
                    mModel.getBKey();

                } else if (btnType == 3) {
                    NFCDeviceActivity.startResultActivity(getThisActivity(), 8);
                    dialog.dismiss();
                }
            }
        });
        selectDeviceDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void checkFaceSuccess(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse check = (CheckFaceResponse.CheckUserPhotoResponse) data.getBody();
        // Similarity arrives as a string; e.g. "75.5" parses below 80 and shows a warning, while
        // "80" passes without one.
        if (!StringUtils.isNullOrEmpty(check.getSimilarity())) {
            if (Float.parseFloat(check.getSimilarity()) < 80) {
                ToastUtil.showLongToast("身份证芯片相识度过低");
            }
        } else {
            ToastUtil.showLongToast("获取相似度失败");
        }
    }

    @Override
    public void checkFaceFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(data.getMessage());
    }
}
