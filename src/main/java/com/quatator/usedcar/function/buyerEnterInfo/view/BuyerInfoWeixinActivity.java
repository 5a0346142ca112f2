/*
 * Collects a buyer's price and an optional out-of-area address for the car passed to
 * startActivity, then packs them with the car's id into a BuyerInfoWeixin and hands it to the
 * model's saveBuyerWeixin. updateBtNextEnable decides whether Next is enabled; it runs once during
 * view setup and again after every edit of the price field. The save result comes back through the
 * BuyerInfoPresenter.View callbacks. A response code of "200" opens WeixinQrcodeActivity with the
 * same car and "2", and a failure with any other code shows a toast.
 */
package com.quatator.usedcar.function.buyerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.BuyerInfoWeixinResponse;
import com.quatator.usedcar.api.datamodel.response.CheckSellerTelResponse;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfoWeixin;
import com.quatator.usedcar.function.buyerEnterInfo.model.BuyerInfoModel;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerInfoPresenter;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.home.view.WeixinQrcodeActivity;

/**
 * 类型：买方信息微信
 */

public class BuyerInfoWeixinActivity extends AppMVPBaseActivity<BuyerInfoPresenter.View,BuyerInfoModel> implements BuyerInfoPresenter.View {
    private android.widget.LinearLayout llIsEntrustYes;
    private android.widget.LinearLayout llIsEntrustNo;
    private android.widget.EditText etDepositaryTelNumber;
    private android.widget.Switch swOutAddress;
    private android.widget.TextView tvTrusteeRecordName;
    private android.widget.LinearLayout llDelegationTelRoot;
    private LinearLayout llIsCompany;
    private LinearLayout llIsPerson;
    private ImageView ivIsCompany;
    private ImageView ivIsPerson;
    private android.widget.EditText etEntrustTelNumber;
    private ImageView ivIsEntrustYes;
    private ImageView ivIsEntrustNo;
    private LinearLayout llOutAddress;
    private LinearLayout llEntrustTelRoot;
    private LinearLayout llEntrustRoot;
    private LinearLayout llPrice;
    private String archivedNo;
    private String carNumber;
    private Button btNext;
    private LinearLayout certLayout;
    private TextView tvEntrustRecordName;
    private TextView tvRecordName;
    private boolean isPerson = true;
    private boolean isEntrust = false;
    private boolean isSellerRecord = false;
    private EditText etTelNumber;
    private EditText certAddress;
    private EditText etPrice;
    private EditText etOutAddress;
    private CarInfo carInfo;
    private CheckSellerTelResponse.RecordMan recordMan;

    /**
     * The CarInfo travels as a Serializable extra under "carInfo". initIntentData reads it without
     * a null check, so it must be supplied.
     */
    public static void startActivity(Context context, CarInfo carInfo) {
        Intent intent = new Intent(context, BuyerInfoWeixinActivity.class);
        intent.putExtra("carInfo", carInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_weixin_layout);
        mModel.clearLastTempFile();
        // Must run before initView and the listeners, because later steps read carInfo.
        initIntentData();
        initNavigation();
        initView();
        initListener();
    }

    private void initIntentData() {
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        archivedNo = carInfo.getArchivesNo();
        carNumber = carInfo.getPlateNumber();
    }

    private void initNavigation() {
        setTitle("买方信息");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }



    private void initView() {
        etOutAddress = findView(R.id.et_out_address);
        etPrice = findView(R.id.et_price);

        btNext = findView(R.id.bt_next);
        // Called after etPrice and btNext are looked up, because updateBtNextEnable reads both.
        updateBtNextEnable();

        llOutAddress = findViewById(R.id.layout_out_address);
        swOutAddress = findViewById(R.id.sw_out_address);
        // Both branches clear the address, so any toggle discards typed text. Turning the switch
        // off uses INVISIBLE, which keeps the row's space in the layout.
        swOutAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llOutAddress.setVisibility(View.VISIBLE);
                    etOutAddress.setText("");
                } else {
                    llOutAddress.setVisibility(View.INVISIBLE);
                    etOutAddress.setText("");
                }

            }
        });
    }

    private void initListener() {
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtNextEnable();
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity();
            }
        });
    }


    /**
     * Next is disabled only when the market's isBuyerPrice flag is "1" and the price text counts
     * as empty under StringUtils.strictNullOrEmpty. For example, a flag of "1" with a price of ""
     * disables Next, while a flag of "0" enables it even with no price.
     */
    private void updateBtNextEnable() {

        btNext.setEnabled(false);
        if (("1".equals(MarketInfoManager.get().getMarketInfo().getIsBuyerPrice())) && StringUtils.strictNullOrEmpty(etPrice.getText().toString())) {
            btNext.setEnabled(false);
            return;
        }
        btNext.setEnabled(true);
        return;
    }


    private void startNextActivity() {
        // If the switch was turned off after typing, its listener has already emptied this field,
        // so an empty target is sent.
        String address = etOutAddress.getText().toString();
        BuyerInfoWeixin buyerInfoWeixin = new BuyerInfoWeixin();
        buyerInfoWeixin.setId(carInfo.getId());
        buyerInfoWeixin.setPrice(etPrice.getText().toString());
        buyerInfoWeixin.setTarget(address);
        // Nothing navigates here; the next screen opens only from the save callbacks below.
        mModel.saveBuyerWeixin(buyerInfoWeixin);
    }

    /**
     * These telephone-check callbacks are required by BuyerInfoPresenter.View and have no effect
     * on this screen.
     */
    @Override
    public void checkSellerTelSuccess(ResponseData response) {

    }

    @Override
    public void checkSellerTelFail(ResponseData response) {

    }

    @Override
    public void checkSellerDepositaryTelSuccess(ResponseData response) {

    }

    @Override
    public void checkSellerDepositaryTelFail(ResponseData response) {

    }

    @Override
    public void checkBuyerTelSuccess(ResponseData response) {

    }

    @Override
    public void checkBuyerTelFail(ResponseData response) {

    }

    @Override
    public void saveBuyerWeixinSuccess(BuyerInfoWeixinResponse.ApiReponse apiReponse) {
        // Only code "200" moves on. Any other code leaves the user on this screen with no message.
        if ("200".equals(apiReponse.getCode())){
            WeixinQrcodeActivity.startActivity(getThisActivity(),carInfo,"2");
        }
    }

    @Override
    public void saveBuyerWeixinFail(BuyerInfoWeixinResponse.ApiReponse apiReponse) {
        // A "200" code reaching the fail path is still treated as success. Any other code shows
        // the server message inside brackets in a short toast.
        if ("200".equals(apiReponse.getCode())){
            WeixinQrcodeActivity.startActivity(getThisActivity(),carInfo,"2");
        }else{
            ToastUtil.showShortToast("数据提交失败，请稍后重试【"+apiReponse.getMessage()+"】");
        }
    }
}
