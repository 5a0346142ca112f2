/*
 * Collects a car seller's details (plate, phone numbers, price, mileage, person or company,
 * transfer contact and entrust choice) and hands them on as a SellerInfo to the next capture
 * screen. Text watchers check each field as it is typed, start server lookups once a plate tail or
 * an 11-digit phone is complete, and recompute the Next button through updateBtNextEnable. The
 * model runs each request, and the view callbacks here apply the answers to shared state such as
 * recordMan, isSellerRecord and cardInfo. When card reading is enabled, Next first needs a
 * verification code. For the "鄂A" market it also needs an ID card read over Bluetooth, a key-bound
 * reader or NFC, and verify then leads to startNextActivity.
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
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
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
 * 卖方信息
 */
public class SellerInfoActivity extends AppMVPBaseActivity<SellerInfoPresenter.View, SellerInfoModel>
        implements SellerInfoPresenter.View {

    private LinearLayout llIsPerson;
    private LinearLayout llIsCompany;
    private LinearLayout llDelegationTelRoot;
    private LinearLayout llSelectLinkman;
    private LinearLayout llEntrustRoot;
    private LinearLayout llEntrustTelRoot;
    private LinearLayout llRoadhaul;
    private LinearLayout llGetCodeRoot;
    private ImageView ivIsPerson;
    private ImageView ivIsCompany;
    private TextView tvRecordName;
    private EditText etCarNumber;
    private EditText etTelNumber;
    private EditText etDepositaryTelNumber;
    private EditText etEntrustTelNumber;
    private EditText etPrice;

    private EditText etRoadhaul;
    private EditText etVerify;

    private Button btNext;

    private Button btRoadhaul;
    private View viewWindow;

    /**
     * True means a person seller, sent as type "01"; false means a company, sent as "02".
     * setSelectPerson can put it back to true when company sellers are refused.
     */
    private boolean isPerson = true;
    /**
     * When true, Next stays disabled until contacts is non-empty. initView starts it as true when
     * the user has no own contact.
     */
    private boolean isTransmit = false;
    /**
     * Only read together with isPerson: a person seller with entrust on must also give an 11-digit
     * entrust phone.
     */
    private boolean isEntrust = false;
    /**
     * Set when a seller phone lookup returns a record. A recorded person seller skips
     * TakeIDCardActivity in startNextActivity even when card reading is enabled.
     */
    private boolean isSellerRecord = false;
    /**
     * Read from the market info in initView. Its first character fills the province field and its
     * second the letter field.
     */
    private String plateNumberPrefix;
    private TextView tvTrusteeRecordName;
    private TextView tvEntrustRecordName;
    private LinearLayout llIsTransmitYes;
    private LinearLayout llIsTransmitNo;
    private LinearLayout llIsEntrustYes;
    private LinearLayout llIsEntrustNo;
    private ImageView ivIsTransmitYes;
    private ImageView ivIsTransmitNo;
    private ImageView ivIsEntrustYes;
    private ImageView ivIsEntrustNo;

    private TextView tvLinkName;
    /**
     * Filled from the user's first dealer in initView or from the result of request 4, and copied
     * unchanged into SellerInfo.
     */
    private String dealersId;
    /**
     * Non-empty is what updateBtNextEnable needs while isTransmit is true. It comes from the
     * user's own contact or from the picked linkMan id.
     */
    private String contacts;
    private LinearLayout llPrice;

    private Button btnGetCode;
    /**
     * Countdown seconds for the code button. It is static, so every instance of this screen shares
     * one value, which is why onDestroy and downTimeOver put it back to 60.
     */
    private static int time = 60;
    /**
     * Each message either shows the next second or ends the countdown. downingTime posts the next
     * message itself, so one sendEmptyMessage starts the whole chain.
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
     * The most recent lookup answer. The seller, depositary, agency and entrust callbacks all
     * overwrite it, so whichever answers last is what startNextActivity hands to the next screen.
     */
    private CheckSellerTelResponse.RecordMan recordMan;
    /**
     * Only the granted-permission callback in onResume sets this, and only for the "鄂A" market.
     * connectBluetooth refuses to run while it is false.
     */
    private boolean isHasPermission = false;
    private EditText tvPlateNumberA;
    private EditText tvPlateNumberP;
    /**
     * One id for the whole life of this screen, passed to every next screen that startNextActivity
     * can open.
     */
    private String uuid;
    private IDCardInfoBean idCardInfoBean;
    /**
     * Holds a card only after it passed checkIDCardFromBluetooth and its chip picture file exists.
     * Once non-null, the Next click on a "鄂A" market goes straight to code verification without
     * another read.
     */
    private CardInfo cardInfo;
    /**
     * Set by every read result and by binding results, success or error.
     */
    private boolean isBluetoothSelect = false;

    /**
     * Passed to the binding screen. Any finish sets isBluetoothSelect. A successful bind with an
     * open device dialog clicks its right button again, so selection continues with the newly
     * bound device.
     */
    private ActivityFinishListener activityFinishListener = new ActivityFinishListener() {
        @Override
        public void ActivityFinish(int code) {
            isBluetoothSelect = true;
            if (code == BindBluetoothDeviceActivity.RESULT_CODE && selectDeviceDialog != null) {
                selectDeviceDialog.getRlRight().performClick();
            }
        }
    };
    private EditText tvPlateNumberPrefix;
    private SelectDeviceDialog selectDeviceDialog;

    /**
     * Starts this screen with a plain intent and no extras; all its inputs come from the cache
     * managers.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SellerInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_info_layout);

        // Clears the model's leftover temp file before the new entry starts, so nothing from an
        // earlier seller is carried into this one.
        mModel.clearLastTempFile();
        // A random UUID string has 36 characters with four dashes, so removing them leaves a
        // 32-character hex id.
        uuid = UUID.randomUUID().toString().replaceAll("-", "");
        initNavigation();
        // initView must run before initListener, because the listeners are attached to the views
        // that initView looks up.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location and Bluetooth permissions are asked for only on the "鄂A" market, the only
        // market whose Next click reads a card over Bluetooth.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
            checkPermission(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, "请打开定位权限", new Command() {
                @Override
                public void execute() {
                    // 权限已打开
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

        // The entrust choice is offered only on the "冀F" market. Later callbacks show it again on
        // that market only.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")) {
            llEntrustRoot.setVisibility(View.VISIBLE);
        }

        // A price of "0" hides the row, and updateBtNextEnable then skips the price check because
        // it only tests for "1".
        if ("0".equals(MarketInfoManager.get().getMarketInfo().getIsPrice())) {
            llPrice.setVisibility(View.GONE);
        }

        // Mileage follows the same rule as price: hidden on "0" and required only on "1".
        if ("0".equals(MarketInfoManager.get().getMarketInfo().getIsMile())) {
            llRoadhaul.setVisibility(View.GONE);
        }

        // Without an own contact the user must pick one, so isTransmit starts true and Next stays
        // disabled until request 4 fills contacts.
        if (StringUtils.isEmpty(UserInfoManager.get().getUserInfo().getContact())) {
            isTransmit = true;
            llSelectLinkman.setVisibility(View.VISIBLE);
            llSelectLinkman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 4 is the one onActivityResult matches for the picked contact
                    // and dealer.
                    SelectMerchantToTransferActivity.startResultActivity(getThisActivity(), 4);
                }
            });
        } else {
            llSelectLinkman.setVisibility(View.GONE);
            // With an own contact, the first dealer in the list is used, so that list must hold at
            // least one entry here.
            contacts = UserInfoManager.get().getUserInfo().getContact().getId() + "";
            dealersId = UserInfoManager.get().getUserInfo().getDealers().get(0).getId() + "";

        }


        tvPlateNumberP = findView(R.id.tv_plate_number_p);
        tvPlateNumberA = findView(R.id.tv_plate_number_a);
        // Each plate part gets its own popup keyboard: provinces for the first field, letters for
        // the second. hidenVehicleKeyword later closes these popups.
        CarexcnVehicleKeyboardHelper.bind(tvPlateNumberP, CarexcnProvinceVehicleKeyboardView.newInstance(getContext()));
        CarexcnVehicleKeyboardHelper.bind(tvPlateNumberA, CarexcnABCVehicleKeyboardView.newInstance(getContext()));

        tvRecordName = findView(R.id.tv_record_name);
        tvTrusteeRecordName = findView(R.id.tv_trustee_record_name);
        tvEntrustRecordName = findView(R.id.tv_entrust_record_name);
        etCarNumber = findView(R.id.et_car_number);
        etTelNumber = findView(R.id.et_tel_number);
        etDepositaryTelNumber = findView(R.id.et_depositary_tel_number);
        etEntrustTelNumber = findView(R.id.et_entrust_tel_number);
        etPrice = findView(R.id.et_price);
        etRoadhaul = findView(R.id.et_roadhaul);
        etVerify = findView(R.id.et_verify);
        ivIsPerson = findView(R.id.iv_is_person);
        ivIsCompany = findView(R.id.iv_is_company);
        ivIsTransmitYes = findView(R.id.iv_is_transmit_yes);
        ivIsTransmitNo = findView(R.id.iv_is_transmit_no);
        ivIsEntrustYes = findView(R.id.iv_is_entrust_yes);
        ivIsEntrustNo = findView(R.id.iv_is_entrust_no);
        tvLinkName = findView(R.id.tv_link_man_name);
        btNext = findView(R.id.bt_next);

        // On the "鄂A" market, Next starts a card read, so the button text changes to match.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
            btNext.setText("读卡验证");
        }

        btRoadhaul = findView(R.id.bt_roadhaul);
        btRoadhaul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shortcut button is hidden after its first use; the mileage field itself
                // stays editable.
                showSpinWindow();
                btRoadhaul.setVisibility(View.GONE);
            }
        });

        ivIsPerson.setImageResource(R.drawable.icon_checked_true);
        ivIsTransmitNo.setImageResource(R.drawable.icon_checked_true);
        ivIsEntrustNo.setImageResource(R.drawable.icon_checked_true);
        plateNumberPrefix = MarketInfoManager.get().getMarketInfo().getPrefix();
        // A prefix such as "冀F" puts "冀" in the province field and "F" in the letter field. A
        // non-empty prefix must have at least two characters, or substring(1, 2) throws.
        if (!TextUtils.isEmpty(plateNumberPrefix)) {
            tvPlateNumberP.setText(plateNumberPrefix.substring(0, 1));
            tvPlateNumberA.setText(plateNumberPrefix.substring(1, 2));
        }


        llGetCodeRoot = findView(R.id.ll_get_verify_root);
        // The code row appears only when card reading is enabled, matching the Next branch that
        // asks for a code.
        if (AppClientSetting.isReadCard()) {

            //  是否需要读卡
            llGetCodeRoot.setVisibility(View.VISIBLE);
        }
        btnGetCode = findView(R.id.bt_get_verify);
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etTelNumber.getEditableText().toString();
                // Only catches an empty field. getVerify then checks the phone format.
                if (!StringUtils.strictNullOrEmpty(phone)) {
                    getVerify(phone);
                } else {
                    ToastUtil.showLongToast("请输入车主手机号");
                }
            }
        });

    }

    @Override
    public void getVerify(String phone) {
        // The button is disabled and the countdown started before the request, so a second tap
        // cannot send a second request. onGetCodeSuccess with a non-"200" code, or onGetCodeFail,
        // resets both.
        if (!StringUtils.strictNullOrEmpty(phone)) {
            if (PatternUtils.checkPhoneNum(phone)) {
                btnGetCode.setEnabled(false);
                downTime.sendEmptyMessage(0);
                mModel.getVerify(phone);
            } else {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            }

        } else {
            ToastUtil.showShortToast("请输入手机号码");
        }
    }

    @Override
    public void onGetCodeSuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        GetVerifyCodeResponse.Result body = (GetVerifyCodeResponse.Result) result.getBody();
        String code = body.getCode();
        // Only a body code of "200" lets the countdown keep running. Any other code ends it at
        // once so the user can ask again.
        if (code.equals("200")) {
            ToastUtil.showShortToast(body.getMessage());
        } else {
            downTimeOver();
            ToastUtil.showShortToast(body.getMessage());
        }
    }

    @Override
    public void onGetCodeFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        // A failed request re-enables the button straight away instead of waiting out the 60
        // seconds.
        downTimeOver();
        ToastUtil.showShortToast(result.getMessage());
    }

    @Override
    public void verify(String phone, String verifyCode) {
        // Both phone and code must be present and the phone must pass PatternUtils.checkPhoneNum
        // before the model is called.
        if (!StringUtils.strictNullOrEmpty(phone) && !StringUtils.strictNullOrEmpty(verifyCode)) {
            if (PatternUtils.checkPhoneNum(phone)) {
                mModel.verify(phone, verifyCode);

            } else {
                ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
            }

        } else {
            ToastUtil.showShortToast("手机号或验证码不能为空");
        }
    }

    @Override
    public void onVerifySuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        // A passed verification is the only way into startNextActivity while card reading is
        // enabled.
        startNextActivity();
    }

    @Override
    public void onVerifyFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(result.getMessage());
    }

    @Override
    public void getBKeySuccess(ResponseData result) {
        // Error code 999 only shows the message, and the device dialog stays open. Any other code
        // stores the returned codes and opens the reader binding screen with request 6.
        if (result.getErrorCode() == 999) {
            ToastUtil.showLongToast(result.getMessage());
        } else {
            GetBKeyResponse.Result body = (GetBKeyResponse.Result) result.getBody();
            SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.SR_B_NAME, body.getB_code());
            SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.SR_B_KEY, body.getA_code());
            BindSRBluetoothDeviceActicity.startResultActivity(getThisActivity(), 6);
            // The device dialog is closed here and not in its right-button handler, so it stays
            // open while the key request is running.
            selectDeviceDialog.dismiss();
        }
    }

    @Override
    public void getBKeyFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(result.getMessage());
    }


    private void downingTime() {

        // Trace: the first message shows "60" and leaves time at 59. The message that shows "0"
        // leaves it at -1, and the next one ends the countdown, so the button counts for about 61
        // seconds.
        this.btnGetCode.setText(String.valueOf(time));
        downTime.sendEmptyMessageDelayed(0, 1000);
        time--;
    }

    private void downTimeOver() {
        // Removing queued messages stops a pending tick from restarting the count after the reset.
        downTime.removeMessages(0);
        time = 60;
        btnGetCode.setEnabled(true);
        this.btnGetCode.setText("获取验证码");

    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped so none reaches the destroyed screen, and the shared counter
        // is reset for the next instance.
        downTime.removeCallbacksAndMessages(null);
        time = 60;
        super.onDestroy();
    }

    private void showSpinWindow() {
        AppTextIconPopupWindow popupWindow = new AppTextIconPopupWindow(getThisActivity());
        popupWindow.setOffsetY(ScreenUtils.dip2px(10));//设置弹窗偏移
        // Each vehicle age option writes a fixed mileage; for example "3~5年" writes 80000. setText
        // fires the mileage watcher, which refreshes the Next button.
        popupWindow.addTextItem(0, "1年内", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRoadhaul.setText("20000");
                popupWindow.dismiss();//点击的时候，让弹窗消失;
            }
        });
        popupWindow.addTextItem(0, "1~3年", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRoadhaul.setText("40000");
                popupWindow.dismiss();//点击的时候，让弹窗消失;
            }
        });
        popupWindow.addTextItem(0, "3~5年", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRoadhaul.setText("80000");
                popupWindow.dismiss();//点击的时候，让弹窗消失;
            }
        });
        popupWindow.addTextItem(0, "5~10年", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRoadhaul.setText("200000");
                popupWindow.dismiss();//点击的时候，让弹窗消失;
            }
        });
        popupWindow.addTextItem(0, "10年以上", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRoadhaul.setText("220000");
                popupWindow.dismiss();//点击的时候，让弹窗消失;
            }
        });
        // The popup is placed at viewWindow, using the 10dp Y offset set above.
        popupWindow.show(viewWindow);

    }

    private void hidenVehicleKeyword() {
        if (tvPlateNumberP != null) {
            tvPlateNumberP.clearFocus();
            // The keyboard popup is read back from the field's R.id.keyboard tag. Only a
            // PopupWindow that is showing gets dismissed.
            Object keyboard = tvPlateNumberP.getTag(R.id.keyboard);
            if (keyboard instanceof PopupWindow) {
                PopupWindow window = (PopupWindow) keyboard;
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        }
        if (tvPlateNumberA != null) {
            tvPlateNumberA.clearFocus();
            Object keyboard = tvPlateNumberA.getTag(R.id.keyboard);
            // Returning here only skips the rest of this last block, so the province field has
            // already been handled.
            if (keyboard == null) {
                return;
            } else if (keyboard instanceof PopupWindow) {
                PopupWindow window = (PopupWindow) keyboard;
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the plate keyboards close unless the focused view is one of the two
        // plate fields.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = SellerInfoActivity.this.getCurrentFocus();
            if (view != null) {
                if (view.getId() != R.id.tv_plate_number_p && view.getId() != R.id.tv_plate_number_a){
                    hidenVehicleKeyword();
                }
            }
        }
        return super.dispatchTouchEvent(ev);    //此处注意不要遗漏
    }

    private void initListener() {
        etCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is refreshed on each edit, before afterTextChanged rewrites the text.
                updateBtNextEnable();


            }

            @Override
            public void afterTextChanged(Editable s) {

                // The text is rewritten only when upper-casing or dropping I, O and commas changed
                // it, for example "ab1io" becomes "AB1". The setText call re-enters this watcher,
                // where the text already matches its rewritten form, so no further rewrite happens.
                String asUpperCaseString = s.toString().toUpperCase(Locale.CHINA).replaceAll("[I,O]", "");

                if (!s.toString().equals(asUpperCaseString)) {
                    etCarNumber.setText(asUpperCaseString);
                    etCarNumber.setSelection(etCarNumber.getText().length());
                }
                // Only a 5- or 6-character tail is checked. With "冀" and "F" and a tail of
                // "12345", the model checks "冀F12345". Both prefix fields must together hold
                // exactly two characters.
                if (etCarNumber.getText().toString().length() == 5 ||
                        etCarNumber.getText().toString().length() == 6) {
                    String car_number = tvPlateNumberP.getText().toString() + tvPlateNumberA.getText().toString();
                    if (!TextUtils.isEmpty(car_number) && car_number.length() == 2) {
                        mModel.checkCarNumOnServe(car_number + etCarNumber.getText().toString());
                    }
                }

            }
        });
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Price and mileage watchers only refresh the button. The required checks live in
                // updateBtNextEnable.
                updateBtNextEnable();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etRoadhaul.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateBtNextEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etTelNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A lookup starts at exactly 11 characters, and only for a person seller. A
                // company's seller phone is not looked up here. Its depositary phone has its own
                // watcher.
                if (etTelNumber.getText().length() == 11) {
                    String telNumber = etTelNumber.getText().toString();

                    if (isPerson) {
                        // The earlier record is dropped before the new lookup, so a stale record
                        // cannot go on with a different phone.
                        recordMan = null;
                        isSellerRecord = false;
                        // Merchants of type "60" use the keep-on-record lookup with dealersId;
                        // other merchants use the plain seller lookup.
                        if (MerchantInfoManager.get().getMerchantInfo().getType().equals("60")) {
                            // 查询留存客户
                            mModel.checkKeepOnRecordSellerTel(telNumber, dealersId);
                        } else {
                            mModel.checkSellerTel(telNumber);
                        }

                    }

                } else {
                    // Any length other than 11 clears the shown record name, and for a person
                    // seller also the record state.
                    tvRecordName.setText("");
                    if (isPerson) {
                        recordMan = null;
                        isSellerRecord = false;
                    }
                }
                updateBtNextEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etDepositaryTelNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The depositary phone goes through checkSellerDepositaryTel. The answer writes
                // the name into both the trustee and the entrust name views.
                if (etDepositaryTelNumber.getText().length() == 11) {
                    String telNumber = etDepositaryTelNumber.getText().toString();
                    mModel.checkSellerDepositaryTel(telNumber);
                } else {
                    tvTrusteeRecordName.setText("");
                }
                updateBtNextEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etEntrustTelNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The entrust phone uses the same depositary lookup, so its answer lands in the
                // same shared callback.
                if (etEntrustTelNumber.getText().length() == 11) {
                    String telNumber = etEntrustTelNumber.getText().toString();
                    mModel.checkSellerDepositaryTel(telNumber);
                } else {
                    tvEntrustRecordName.setText("");
                }
                updateBtNextEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With card reading on, a "鄂A" market without a card yet reads one first. IsSR or
                // IsNFC "1" opens the device choice; otherwise the bound Bluetooth reader is used
                // directly. Every other case verifies phone and code.
                if (AppClientSetting.isReadCard()) {
                    if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A") && cardInfo == null) {
                        if (MarketInfoManager.get().getMarketInfo().getIsSR().equals("1")) {
                            selectDeviceDialog();
                        } else if (MarketInfoManager.get().getMarketInfo().getIsNFC().equals("1")) {
                            selectDeviceDialog();
                        } else {
                            connectBluetooth();
                        }
                    } else if (!StringUtils.isNullOrEmpty(etTelNumber.getText().toString()) &&
                            !StringUtils.isNullOrEmpty(etVerify.getText().toString())) {
                        verify(etTelNumber.getText().toString(), etVerify.getText().toString());
                    } else {
                        ToastUtil.showLongToast("请输入验证码");
                    }
                } else {
                    // Without card reading, Next goes straight on, with no code and no card.
                    startNextActivity();
                }
            }
        });


        llIsPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both person and company go through setSelectPerson, which may refuse company
                // sellers.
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
            public void onClick(View v) {
                setIsEntrust(true);
            }
        });
        llIsEntrustNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsEntrust(false);
            }
        });


    }

    private void updateBtNextEnable() {
        // Disabled first, so any check that returns early leaves it off. For example, a 10-digit
        // seller phone stops at the second check.
        btNext.setEnabled(false);
        if (StringUtils.strictNullOrEmpty(etCarNumber.getText().toString())) {
            btNext.setEnabled(false);
            return;
        }
        if (StringUtils.strictNullOrEmpty(etTelNumber.getText().toString()) ||
                etTelNumber.getText().length() != 11) {
            btNext.setEnabled(false);
            return;
        }
        // Price and mileage are required only when the market flag is exactly "1".
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsPrice())) {
            if (StringUtils.strictNullOrEmpty(etPrice.getText().toString())) {
                btNext.setEnabled(false);
                return;
            }
        }
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsMile())) {
            if (StringUtils.strictNullOrEmpty(etRoadhaul.getText().toString())) {
                btNext.setEnabled(false);
                return;
            }
        }

        // A company seller also needs an 11-digit depositary phone.
        if (!isPerson) {
            if (StringUtils.strictNullOrEmpty(etDepositaryTelNumber.getText().toString()) ||
                    etDepositaryTelNumber.getText().length() != 11) {
                btNext.setEnabled(false);
                return;
            }
        }

        // A person seller with entrust on needs an 11-digit entrust phone.
        if (isPerson && isEntrust) {
            if (StringUtils.strictNullOrEmpty(etEntrustTelNumber.getText().toString()) ||
                    etEntrustTelNumber.getText().length() != 11) {
                btNext.setEnabled(false);
                return;
            }
        }

        // An empty contacts blocks Next while a transfer contact is required.
        if (isTransmit == true) {
            if (StringUtils.strictNullOrEmpty(contacts)) {
                btNext.setEnabled(false);
                return;
            }
        }

        // Reached only when every required field passed.
        btNext.setEnabled(true);
    }

    private void startNextActivity() {
        SellerInfo sellerInfo = new SellerInfo();
        if (isPerson) {
            sellerInfo.setSellerType("01");
        } else {
            sellerInfo.setSellerType("02");
        }
        String car_number = tvPlateNumberP.getText().toString() + tvPlateNumberA.getText().toString();
        // The two prefix fields must hold at least two characters together. Otherwise nothing is
        // built and only a toast is shown.
        if (!TextUtils.isEmpty(car_number) && car_number.length() >= 2) {
            sellerInfo.setCarNumber(car_number + etCarNumber.getText().toString());

            sellerInfo.setPrice(etPrice.getText().toString());
            sellerInfo.setRoadhaul(etRoadhaul.getText().toString());
            sellerInfo.setSellerPhoneNumber(etTelNumber.getText().toString());
            // The read card goes along only for the "鄂A" market, the one market whose Next click
            // reads it.
            if (cardInfo != null && MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
                sellerInfo.setCardInfo(cardInfo);
            }

            // At most one consignor phone is set: the depositary phone for a company, or the
            // entrust phone for a person with entrust on.
            if (!isPerson) {
                sellerInfo.setConsignorPhoneNumber(etDepositaryTelNumber.getText().toString());
            }
            if (isPerson && isEntrust) {
                sellerInfo.setConsignorPhoneNumber(etEntrustTelNumber.getText().toString());
            }


            sellerInfo.setContacts(contacts);
            sellerInfo.setDealersId(dealersId);


            // A person seller with no record must photograph the ID card when card reading is on.
            // Everyone else goes to an avatar or seller photo screen, chosen by the IsTakePhoto
            // flag.
            if (AppClientSetting.isReadCard() && sellerInfo.getSellerType().equals("01") && !isSellerRecord) {

                TakeIDCardActivity.startActivity(getThisActivity(), sellerInfo, recordMan, uuid);
            } else {
                // 拍照录入
                if ("1".equals((MarketInfoManager.get().getMarketInfo()).getIsTakePhoto())) {
                    AvatarPhotoActivity.startActivity(getThisActivity(), sellerInfo, recordMan, false, uuid);
                } else {
                    SellerPhotoActivity.startActivity(getThisActivity(), sellerInfo, recordMan, false, uuid);
                }

            }
        } else {
            ToastUtil.showShortToast("请先选择正确的车牌号码");
        }
    }

    private void setSelectPerson(boolean isSelect) {

        // Switching seller type clears the temp file and the depositary phone. The depositary
        // watcher then blanks the trustee name and refreshes the button.
        mModel.clearLastTempFile();
        etDepositaryTelNumber.setText("");
        isPerson = isSelect;
        if (isSelect) {
            ivIsCompany.setImageResource(R.drawable.icon_checked_false);
            ivIsPerson.setImageResource(R.drawable.icon_checked_true);
            llDelegationTelRoot.setVisibility(View.GONE);
            if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")) {
                llEntrustRoot.setVisibility(View.VISIBLE);
            }
            setIsEntrust(false);
        } else {
            //由于政策原因，暂不支持公车
            if (MarketInfoManager.get().getMarketInfo().getIsUnitVehicle() != null && "0".equals(MarketInfoManager.get().getMarketInfo().getIsMiddleMan())) {
                // When this check matches, company sellers are refused: a notice is shown and
                // isPerson is set back to true. The check marks were not changed, so they still
                // show person.
                MyCommonlyDialog pDialog = new MyCommonlyDialog(getThisActivity(), "提示", "由于政策原因，暂不支持公车", "好");

                pDialog.setLeftButtonTextColor((R.color.bt_color));
                pDialog.setButtonClickListener(new MyCommonlyDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, MyCommonlyDialog dialog) {
                        dialog.dismiss();
                    }
                });
                pDialog.show();
                isPerson = true;
            } else {
                ivIsCompany.setImageResource(R.drawable.icon_checked_true);
                ivIsPerson.setImageResource(R.drawable.icon_checked_false);
                llDelegationTelRoot.setVisibility(View.VISIBLE);
                // For a company, the depositary row appears, and the entrust choice is hidden and
                // reset.
                llEntrustRoot.setVisibility(View.GONE);
                setIsEntrust(false);
            }

        }
        // Called on every path, since isPerson decides which phones are required.
        updateBtNextEnable();
    }

    private void setIsTransmit(boolean isSelect) {
        // Only shows or hides the contact row. Already chosen contacts and dealersId stay as they
        // are.
        isTransmit = isSelect;
        if (isSelect) {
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

    private void setIsEntrust(boolean isSelect) {
        isEntrust = isSelect;
        // Clearing the entrust phone fires its watcher, which blanks the entrust name, so a new
        // choice always starts with no entrust data.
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

    /**
     * When IsMiddleMan is "0" and the body carries code 300, the phone is cleared and the server
     * message shown. Clearing fires the phone watcher, which blanks the record name. Otherwise the
     * seller ID card pictures are deleted so that pictures taken for an earlier phone are not carried over.
     */
    @Override
    public void checkSellerTelSuccess(ResponseData result) {
        if (MarketInfoManager.get().getMarketInfo().getIsMiddleMan() != null && MarketInfoManager.get().getMarketInfo().getIsMiddleMan().equals("0")) {
            CheckSellerTelResponse.RecordMan body = (CheckSellerTelResponse.RecordMan) result.getBody();
            if (body != null && body.getCode() == 300) {
                etTelNumber.setText("");
                MyCommonlyDialog pDialog = new MyCommonlyDialog(getThisActivity(), "提示", body.getMessage(), "关闭");
                pDialog.setLeftButtonTextColor((R.color.bt_color));
                pDialog.setButtonClickListener(new MyCommonlyDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, MyCommonlyDialog dialog) {
                        dialog.dismiss();
                    }
                });
                pDialog.show();
                recordMan = null;
                isSellerRecord = false;
                return;
            }
        }
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方身份证正面"));
        recordMan = (CheckSellerTelResponse.RecordMan) result.getBody();

        // A record marks the seller as recorded, which hides the entrust choice and switches it
        // off. Without one the entrust choice comes back on the "冀F" market only.
        if (!StringUtils.isEmpty(recordMan)) {
            tvRecordName.setText(recordMan.getName());
            llEntrustRoot.setVisibility(View.GONE);
            setIsEntrust(false);
            isSellerRecord = true;
        } else {
            if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")) {
                llEntrustRoot.setVisibility(View.VISIBLE);
            }
            setIsEntrust(false);
            isSellerRecord = false;
        }


    }

    @Override
    public void checkSellerTelFail(ResponseData result) {
        ToastUtil.showLongToast("查找联系人失败");
        // Clearing the phone fires its watcher, which blanks the record name and refreshes the
        // button.
        isSellerRecord = false;
        etTelNumber.setText("");

    }

    @Override
    public void checkSellerDepositaryTelSuccess(ResponseData result) {
        // The entrusted person's ID pictures are deleted first, so pictures for an earlier phone
        // are not reused.
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证正面"));

        // The answer also replaces recordMan, even though it is for the depositary or entrust
        // phone and not the seller.
        recordMan = (CheckSellerTelResponse.RecordMan) result.getBody();
        if (!StringUtils.isEmpty(recordMan)) {
            tvTrusteeRecordName.setText(recordMan.getName());
            tvEntrustRecordName.setText(recordMan.getName());
        }
    }

    @Override
    public void checkSellerDepositaryTelFail(ResponseData result) {
        ToastUtil.showLongToast("查找联系人失败");

    }

    @Override
    public void checkCarNumOnServeSuccess(ResponseData result) {
        CheckCarNumOnServeResponse.CheckCarNumOnServeResponseData body = (CheckCarNumOnServeResponse.CheckCarNumOnServeResponseData) result.getBody();

        // A body of code "300" clears the plate tail and shows the server's message. Any other
        // non-null body also clears it, with a fixed duplicate-entry message. A null body leaves
        // the plate alone.
        if (body != null) {
            if ("300".equals(body.getCode())) {
                etCarNumber.setText("");
                ToastUtil.showLongToast(body.getMessage());
            } else {
                if (body != null) {
                    etCarNumber.setText("");
                    ToastUtil.showLongToast("该车牌号已录入，未完成交易，不能重复录入");
                }
            }

        }
    }

    private void showDialog(String title, String msg, String right) {

        // A one-button notice that only dismisses itself when tapped.
        MyCommonlyDialog pDialog = new MyCommonlyDialog(getThisActivity(), title, msg, right);
        pDialog.setButtonClickListener(new MyCommonlyDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, MyCommonlyDialog dialog) {
                dialog.dismiss();
            }
        });
        pDialog.show();
    }

    @Override
    public void checkCarNumOnServeFail(ResponseData result) {
        // A failed check also clears the tail, so the plate must be typed again before Next can be
        // enabled.
        etCarNumber.setText("");
        ToastUtil.showLongToast(result.getMessage());
    }

    @Override
    public void checkAgencyTelSuccess(ResponseData result) {
        if (MarketInfoManager.get().getMarketInfo().getIsMiddleMan() != null && MarketInfoManager.get().getMarketInfo().getIsMiddleMan().equals("0")) {
            CheckSellerTelResponse.RecordMan body = (CheckSellerTelResponse.RecordMan) result.getBody();
            if (body != null && body.getCode() == 300) {
                etTelNumber.setText("");
                MyCommonlyDialog pDialog = new MyCommonlyDialog(getThisActivity(), "提示", body.getMessage(), "关闭");
                pDialog.setLeftButtonTextColor((R.color.bt_color));
                pDialog.setButtonClickListener(new MyCommonlyDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, MyCommonlyDialog dialog) {
                        dialog.dismiss();
                    }
                });
                pDialog.show();
                // The loading dialog was opened in onActivityResult, so both outcomes here must
                // hide it.
                LoadingProgressDialog.hide(getThisActivity());
                recordMan = null;
                isSellerRecord = false;
                return;
            }
        }
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证正面"));
        LoadingProgressDialog.hide(getThisActivity());
        recordMan = (CheckSellerTelResponse.RecordMan) result.getBody();
        if (!StringUtils.isEmpty(recordMan)) {
            // The same record goes to the seller fields for a person and to the trustee name for a
            // company, matching which phone onActivityResult sent.
            if (isPerson) {
                tvRecordName.setText(recordMan.getName());
                llEntrustRoot.setVisibility(View.GONE);
                setIsEntrust(false);
                isSellerRecord = true;
            } else {
                tvTrusteeRecordName.setText(recordMan.getName());
            }

        } else {

            // With no record, the name views are cleared. For a person the entrust choice
            // reappears on the "冀F" market.
            if (isPerson) {
                tvRecordName.setText("");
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
    public void checkAgencyTelFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        // Clears the name that matches the phone that was looked up, as the success path does.
        if (isPerson) {
            tvRecordName.setText("");
            isSellerRecord = false;
        } else {
            tvTrusteeRecordName.setText("");
        }
        ToastUtil.showLongToast("查找联系人失败");

    }

    @Override
    public void checkEntrustAgencyTelSuccess(ResponseData result) {
        // Deletes the entrusted person's ID pictures, then shows the entrust name or clears it
        // when there is no record.
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("卖方委托人身份证正面"));
        LoadingProgressDialog.hide(getThisActivity());
        recordMan = (CheckSellerTelResponse.RecordMan) result.getBody();
        if (!StringUtils.isEmpty(recordMan)) {
            tvEntrustRecordName.setText(recordMan.getName());
        } else {
            tvEntrustRecordName.setText("");
        }
    }

    @Override
    public void checkEntrustAgencyTelFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        tvEntrustRecordName.setText("");
        ToastUtil.showLongToast("查找联系人失败");

    }

    /**
     * Request 4 comes from the contact row, 6 from the key binding and 8 from the NFC option. For
     * request 4 with SelectMerchantToTransferActivity.RESULT_CODE, data must be non-null and
     * carry "linkMan" and "dealersId".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择转让人
        if (requestCode == 4) {
            if (resultCode == SelectMerchantToTransferActivity.RESULT_CODE) {
                GetLinkManListResponse.LinkMan linkMan = (GetLinkManListResponse.LinkMan) data.getSerializableExtra("linkMan");
                tvLinkName.setText(linkMan.getName());

                contacts = linkMan.getId();
                dealersId = data.getStringExtra("dealersId");
                // After a contact is picked, the phone numbers already typed are looked up again
                // under the new dealer. A person sends the seller phone, plus the entrust phone if
                // one is typed; a company sends the depositary phone.
                LoadingProgressDialog.show(getThisActivity(), "查询备案信息");
                if (isPerson) {
                    mModel.checkAgencyTel(etTelNumber.getText().toString(), dealersId);
                    if (!StringUtils.isNullOrEmpty(etEntrustTelNumber.getText().toString())) {
                        mModel.checkEntrustAgencyTel(etEntrustTelNumber.getText().toString(), dealersId);
                    }

                } else {
                    mModel.checkAgencyTel(etDepositaryTelNumber.getText().toString(), dealersId);
                }
                updateBtNextEnable();

            }
        } else if (requestCode == 5) {
            // Request 5 handles the Bluetooth binding screen. A successful bind on an IsSR "1"
            // market clicks the device dialog's right button again to continue.
            if (resultCode == BindBluetoothDeviceActivity.RESULT_CODE) {
                isBluetoothSelect = true;
                if (MarketInfoManager.get().getMarketInfo().getIsSR().equals("1")) {
                    selectDeviceDialog.getRlRight().performClick();
                }
            } else if (resultCode == BindBluetoothDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 6) {
            if (resultCode == BindSRBluetoothDeviceActicity.RESULT_CODE) {
                // A reader bound with the fetched key returns its card here. data must be non-null
                // and carry "cardInfo".
                newReadCardNoVerifyIdCardResult(data);
            } else if (resultCode == BindSRBluetoothDeviceActicity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 8) {
            if (resultCode == NFCDeviceActivity.RESULT_CODE) {
                newReadCardResult(data);
            }
            if (resultCode == NFCDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 9) {
            // Request 9 treats a returned card like an NFC read.
            if (resultCode == BindJLBluetoothDeviceActivity.RESULT_CODE) {
                newReadCardResult(data);
            } else if (resultCode == BindJLBluetoothDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        }

        // The base class still gets every result, including codes not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void connectBluetooth() {
        // A bound reader is validated before use. With no bound reader, the binding screen opens
        // with the shared finish listener, so a later bind resumes selection.
        if (isHasPermission) {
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
    public void bindFail(String msg) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);

    }

    @Override
    public void bindSuccess(BluetoothInfo bluetoothInfo) {

        // After a successful bind, the model connects to the reader; its progress and result come
        // back through the connect callbacks.
        mModel.connectBluetooth(bluetoothInfo);

    }

    @Override
    public void connectBluetoothProgress(String reason) {
        CommonLogUtils.logD(reason);
        LoadingProgressDialog.show(getThisActivity(), reason);
    }

    @Override
    public void connectBluetoothSuccess(Bluetooth bluetooth, String message) {
        // The loading dialog stays up with the connect message while the model reads the card over
        // the open connection.
        LoadingProgressDialog.show(getThisActivity(), message);
        mModel.getIDCardInfoFromBluetooth(bluetooth);
    }

    @Override
    public void connectBluetoothFail(String reason) {
        CommonLogUtils.logD(reason);
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(reason);
    }

    @Override
    public void readIDCardFromBluetoothProgress(String progress) {
        LoadingProgressDialog.show(getThisActivity(), progress);
    }

    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonLogUtils.logD(cardInfo.toString());
        // A null card fails the check. A card that passes but has expired according to
        // TimeUtils.isExpired only gets a hint. The card is kept, and verification runs, only when
        // the chip picture file exists.
        String errorMessage = checkIDCardFromBluetooth(cardInfo);

        if (StringUtils.strictNullOrEmpty(errorMessage)) {
            idCardInfoBean = new IDCardInfoBean(cardInfo.getName(), cardInfo.getAddress(),
                    cardInfo.getIndentityCard());
            if (TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
                DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件");
            } else {
                File file = new File(AppCacheManager.get().getBluetoothPicPath());
                if (file.exists()) {
                    this.cardInfo = cardInfo;
                    // Even after a good read, the phone and code must both be filled in before
                    // verify is called.
                    if (!StringUtils.isNullOrEmpty(etTelNumber.getText().toString()) &&
                            !StringUtils.isNullOrEmpty(etVerify.getText().toString())) {
                        verify(etTelNumber.getText().toString(), etVerify.getText().toString());
                    } else {
                        ToastUtil.showLongToast("请输入验证码");
                    }
                } else {
                    ToastUtil.showLongToast("未读取到证芯身份图片，请重试");
                }

            }
        } else {
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + errorMessage + ",请核对红色文字信息");
        }


    }


    private void newReadCardNoVerifyIdCardResult(Intent data) {
        // Handles a card from the key-bound reader. Unlike readIDCardFromBluetoothSuccess, it does
        // not check the card's end date, and it shows a success toast before verifying.
        isBluetoothSelect = true;
        CardInfo cardInfo = (CardInfo) data.getSerializableExtra("cardInfo");
        String errorMessage = checkIDCardFromBluetooth(cardInfo);

        if (StringUtils.strictNullOrEmpty(errorMessage)) {
            idCardInfoBean = new IDCardInfoBean(cardInfo.getName(), cardInfo.getAddress(),
                    cardInfo.getIndentityCard());
            File file = new File(AppCacheManager.get().getBluetoothPicPath());
            if (file.exists()) {
                ToastUtil.showLongToast("读取身份证成功");
                this.cardInfo = cardInfo;
                if (!StringUtils.isNullOrEmpty(etTelNumber.getText().toString()) &&
                        !StringUtils.isNullOrEmpty(etVerify.getText().toString())) {
                    verify(etTelNumber.getText().toString(), etVerify.getText().toString());
                } else {
                    ToastUtil.showLongToast("请输入验证码");
                }
            } else {
                ToastUtil.showLongToast("未读取到证芯身份图片，请重试");
            }
        } else {
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + errorMessage + ",请核对红色文字信息");
        }
    }

    private void newReadCardResult(Intent data) {
        isBluetoothSelect = true;
        // Handles a card from NFC or request 9, following the same steps as
        // newReadCardNoVerifyIdCardResult but without the success toast.
        CardInfo cardInfo = (CardInfo) data.getSerializableExtra("cardInfo");
        String errorMessage = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(errorMessage)) {
            idCardInfoBean = new IDCardInfoBean(cardInfo.getName(), cardInfo.getAddress(),
                    cardInfo.getIndentityCard());
            File file = new File(AppCacheManager.get().getBluetoothPicPath());
            if (file.exists()) {
                this.cardInfo = cardInfo;
                if (!StringUtils.isNullOrEmpty(etTelNumber.getText().toString()) &&
                        !StringUtils.isNullOrEmpty(etVerify.getText().toString())) {
                    verify(etTelNumber.getText().toString(), etVerify.getText().toString());
                } else {
                    ToastUtil.showLongToast("请输入验证码");
                }
            } else {
                ToastUtil.showLongToast("未读取到证芯身份图片，请重试");
            }
        } else {
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + errorMessage + ",请核对红色文字信息");
        }
    }

    @Override
    public void readIDCardFromBluetoothFail(String reason) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(reason);
        // A failed read opens the binding screen again, but only while card reading is enabled.
        if (AppClientSetting.isReadCard()) {
            BindBluetoothDeviceActivity.start(getThisActivity(), activityFinishListener);
        }

    }

    @Override
    public void checkIDCardSuccess(ResponseData result) {
        // Only the loading dialog is closed; no state changes here.
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void checkIDCardFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(result.getMessage());
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetSuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());

    }

    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    public void selectDeviceDialog() {
        // Choice 1 uses the bound Bluetooth reader and closes the dialog only when one is bound.
        // Choice 2 requests a key, and getBKeySuccess closes the dialog. Choice 3 opens NFC with
        // request 8.
        selectDeviceDialog = SelectDeviceDialog.start();

        selectDeviceDialog.setLeftClickListener(new SelectDeviceDialog.OnLeftOnclickListener() {
            @Override
            public void onLeftClick(View view, SelectDeviceDialog dialog) {
                dialog.dismiss();
            }
        });
        selectDeviceDialog.setRightClickListener(new SelectDeviceDialog.OnRightOnclickListener() {
            @Override
            public void onRightClick(View view, SelectDeviceDialog dialog, int index) {
                if (index == 1) {
                    connectBluetooth();
                    // With no bound reader, the dialog stays open, so the finish listener can
                    // click its right button again after binding.
                    if (mModel.getBluetoothInfo() != null) {
                        dialog.dismiss();
                    }
                } else if (index == 2) {
                    mModel.getBKey();
                } else if (index == 3) {
                    NFCDeviceActivity.startResultActivity(getThisActivity(), 8);
                    dialog.dismiss();
                }

            }
        });

        selectDeviceDialog.show(getSupportFragmentManager(), null);

    }

    @Override
    public void checkFaceSuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse body = (CheckFaceResponse.CheckUserPhotoResponse) result.getBody();

        // The similarity string is parsed as a number. For example, "75.5" is below 80 and shows
        // the low-similarity warning; nothing is shown at 80 or above.
        if (!StringUtils.isNullOrEmpty(body.getSimilarity())) {
            if (Float.parseFloat(body.getSimilarity()) < 80) {
                ToastUtil.showLongToast("身份证芯片相识度过低");
            }
        } else {
            ToastUtil.showLongToast("获取相似度失败");
        }
    }

    @Override
    public void checkFaceFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(result.getMessage());
    }


    /*
     * 返回 null 校验通过，不为空就是校验未通过原因
     * */
    private String checkIDCardFromBluetooth(CardInfo cardInfo) {
        // Only a missing card fails. Callers add the returned text to the hint they show.
        if (cardInfo == null) {
            return "读取失败";
        }
        return null;
    }

    @Override
    public void checkKeepOnRecordSellerTelSuccess(ResponseData result) {
    }

    @Override
    public void checkKeepOnRecordSellerTelFail(ResponseData result) {
    }


}
