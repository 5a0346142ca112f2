/*
 * Collects buyer details for a car (buyer phone, optional price, out address, person or company,
 * optional entrusted agent) and sends them on to the photo or ID step that fits the current
 * market. Each EditText watcher calls updateBtNextEnable, so the Next button tracks the required
 * fields. When a phone field reaches 11 characters, the model is asked to look up the person, and
 * the results come back through the View callbacks. Those callbacks write the shared recordMan,
 * isSellerRecord and entrust state that startNextActivity later reads. Market settings (prefix,
 * isBuyerPrice, isAppBuyer) decide which rows are visible and which screen comes next.
 */
package com.quatator.usedcar.function.buyerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.BuyerInfoWeixinResponse;
import com.quatator.usedcar.api.datamodel.response.CheckSellerTelResponse;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.model.BuyerInfoModel;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerInfoPresenter;
import com.quatator.usedcar.function.home.bean.CarInfo;

public class BuyerInfoActivity extends AppMVPBaseActivity<BuyerInfoPresenter.View, BuyerInfoModel> implements BuyerInfoPresenter.View{
    private CarInfo carInfo;
    private EditText etOutAddress;
    private EditText etTelNumber;
    private EditText etDepositaryTelNumber;
    private EditText etPrice;
    private Button btNext;
    private String archivedNo,carNumber;
    private ImageView ivIsPerson, ivIsCompany;
    /**
     * isPerson is true for an individual buyer and false for a company. isEntrust is only
     * meaningful while isPerson is true, because setSelectPerson resets it on every switch.
     */
    private boolean isPerson = true, isEntrust = false;
    /**
     * Holds the result of whichever lookup finished last, buyer or consignor, since every success
     * callback overwrites it. startNextActivity passes it on as is, and it may be null.
     */
    private CheckSellerTelResponse.RecordMan recordMan;
    /**
     * Set only by the buyer-tel callbacks. It chooses between the avatar read-card route and the
     * ID-card photo route when isAppBuyer is "1".
     */
    private boolean isSellerRecord = false; //是否是卖方客户,默认不是
    private TextView tvRecordName,tvTrusteeRecordName,tvEntrustRecordName;
    private LinearLayout llIsPerson, llIsCompany,llDelegationTelRoot,llPrice,llEntrustRoot;
    private LinearLayout certLayout;
    private EditText certAddress;
    private EditText etEntrustTelNumber;
    private LinearLayout llIsEntrustYes, llIsEntrustNo,llEntrustTelRoot;
    private ImageView ivIsEntrustYes, ivIsEntrustNo;

    /**
     * The CarInfo extra is required, because initIntentData dereferences it straight away.
     */
    public static void startActivity(Context context, CarInfo info){
        Intent intent = new Intent(context, BuyerInfoActivity.class);
        intent.putExtra("carInfo", info);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_info_layout);
        // Stale temporary picture files from an earlier entry are removed before anything else
        // runs. The order after that matters: the views must be found in initView before
        // initListener attaches watchers to them.
        mModel.clearLastTempFile();
        initIntentData();
        initNavigation();
        initView();
        initListener();
    }

    private void initIntentData(){
        carInfo = (CarInfo)getIntent().getSerializableExtra("carInfo");
        archivedNo = carInfo.getArchivesNo();
        carNumber = carInfo.getPlateNumber();
    }

    private void initNavigation(){
        setTitle("买方信息");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView(){
        llIsPerson = findView(R.id.ll_is_person);
        llIsCompany =findView(R.id.ll_is_company);
        llDelegationTelRoot = findView(R.id.ll_delegation_tel_root);
        llPrice =findView(R.id.ll_price);
        llEntrustRoot = findView(R.id.ll_is_entrust_root);
        llIsEntrustYes = findView(R.id.ll_is_entrust_yes);
        llIsEntrustNo = findView(R.id.ll_is_entrust_no);
        llEntrustTelRoot = findView(R.id.ll_entrust_tel_root);
        certLayout = findView(R.id.cert_layout);
        tvRecordName = findView(R.id.tv_record_name);
        tvTrusteeRecordName = findView(R.id.tv_trustee_record_name);
        tvEntrustRecordName = findView(R.id.tv_entrust_record_name);
        // The entrust yes/no row starts hidden and is shown only for the 冀F prefix.
        // setSelectPerson and the buyer-tel callbacks can later show or hide it again.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")){
            llEntrustRoot.setVisibility(View.VISIBLE);
        }
        etOutAddress = findView(R.id.et_out_address);
        etTelNumber = findView(R.id.et_tel_number);
        etDepositaryTelNumber = findView(R.id.et_depositary_tel_number);
        etEntrustTelNumber = findView(R.id.et_entrust_tel_number);
        etPrice = findView(R.id.et_price);
        certAddress = findView(R.id.cert_address);
        // The price row is hidden only when isBuyerPrice is "0". updateBtNextEnable demands a
        // price only when it is "1".
        if ("0".equals(MarketInfoManager.get().getMarketInfo().getIsBuyerPrice())){
            llPrice.setVisibility(View.GONE);
        }

        ivIsPerson = findView(R.id.iv_is_person);
        ivIsCompany = findView(R.id.iv_is_company);
        ivIsEntrustYes = findView(R.id.iv_is_entrust_yes);
        ivIsEntrustNo = findView(R.id.iv_is_entrust_no);

        btNext = findView(R.id.bt_next);

        //默认是个人
        ivIsPerson.setImageResource(R.drawable.icon_checked_true);
        //默认不是委托人
        ivIsEntrustNo.setImageResource(R.drawable.icon_checked_true);

    }

    private void initListener(){
        //针对买方的几个编辑框增加内容监听器，如果都有值，则下一步可点击
        etOutAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateBtNextEnable();
            }

            // For the 鄂A prefix, the residence-certificate address row follows the out address.
            // Emptying the out address also clears certAddress, so an old value is not sent in
            // BuyerInfo.
            @Override
            public void afterTextChanged(Editable editable) {
                if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")){
                    if(!TextUtils.isEmpty(etOutAddress.getText())){
                        certLayout.setVisibility(View.VISIBLE);
                    }else{
                        certLayout.setVisibility(View.GONE);
                        certAddress.setText("");
                    }
                }
            }
        });

        etTelNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A lookup fires only at exactly 11 characters and only for an individual buyer.
                // isAppBuyer "1" selects the buyer lookup, and any other value selects the seller
                // lookup. The old record is dropped first, so a slow or failed lookup cannot leave
                // the previous person's record attached.
                if (etTelNumber.getText().length() == 11){
                    String telNumber = etTelNumber.getText().toString();
                    if (isPerson) {
                        recordMan = null;
                        isSellerRecord = false;
                        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsAppBuyer())){
                            mModel.checkBuyerTel(telNumber);
                        }else {
                            mModel.checkSellerTel(telNumber);//获取卖方客户信息
                        }
                    }
                }else{
                    // Any length other than 11 clears the shown name. In company mode the record
                    // is kept, because it may belong to the consignor.
                    tvRecordName.setText("");
                    if (isPerson) {
                        recordMan = null;
                        isSellerRecord = false;
                    }
                }
                updateBtNextEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
        etDepositaryTelNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //输入框输入完成，自动查询寄卖人信息
                if (etDepositaryTelNumber.getText().length() == 11){
                    String telNumber = etDepositaryTelNumber.getText().toString();
                    mModel.checkSellerDepositaryTel(telNumber); //获取买方委托人信息，区分卖方寄卖人信息，
                }else{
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
                //输入框输入完成，自动查询寄卖人信息
                if (etEntrustTelNumber.getText().length() == 11){
                    String telNumber = etEntrustTelNumber.getText().toString();
                    mModel.checkSellerDepositaryTel(telNumber); //获取买方委托人信息，区分卖方寄卖人信息，
                }else{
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
            public void onClick(View view) {
                startNextActivity();
            }
        });
        //点击选择“个人”
        llIsPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectPerson(true);
            }
        });
        //点击选择“公司”
        llIsCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsAppBuyer())){
                    ToastUtil.showShortToast("该业务仅支持个人");
                    return;
                }
                setSelectPerson(false);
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
     * The button starts disabled and is enabled only if every check passes. The buyer phone must
     * have exactly 11 characters. A price is required when isBuyerPrice is "1". A company needs an
     * 11-character consignor phone. A person with an agent needs an 11-character agent phone. For
     * example, a person without an agent and a 10-character phone stays disabled, and typing the
     * 11th character enables it.
     */
    private void updateBtNextEnable(){
        btNext.setEnabled(false);
        if (!StringUtils.strictNullOrEmpty(etTelNumber.getText().toString())) {
            if (etTelNumber.getText().length() == 11) {

                if (("1".equals(MarketInfoManager.get().getMarketInfo().getIsBuyerPrice())) && (StringUtils.strictNullOrEmpty(etPrice.getText().toString()))){
                    btNext.setEnabled(false);
                    return;
                }
                if (!isPerson && (StringUtils.strictNullOrEmpty(etDepositaryTelNumber.getText().toString()) || (etDepositaryTelNumber.getText().length() != 11))){
                    btNext.setEnabled(false);
                    return;
                }
                if (isPerson && isEntrust && (StringUtils.strictNullOrEmpty(etEntrustTelNumber.getText().toString()) || (etEntrustTelNumber.getText().length() != 11))){
                    btNext.setEnabled(false);
                    return;
                }
                btNext.setEnabled(true);
            }else{
                btNext.setEnabled(false);
            }
        }else{
            btNext.setEnabled(false);
        }
    }

    /**
     * Buyer type is "01" for a person and "02" for a company. The consignor phone comes from the
     * depositary field for a company, or from the agent field for a person with an agent;
     * otherwise it is never set.
     */
    private void startNextActivity(){
        BuyerInfo buyerInfo = new BuyerInfo();
        buyerInfo.setArchivedNo(archivedNo);
        buyerInfo.setCarNumber(carNumber);
        buyerInfo.setOutAddress(etOutAddress.getText().toString());
        buyerInfo.setPrice(etPrice.getText().toString());
        buyerInfo.setCertAddress(certAddress.getText().toString());
        if (isPerson){
            buyerInfo.setBuyerType("01");
        }else{
            buyerInfo.setBuyerType("02");
        }
        buyerInfo.setBuyerPhoneNumber(etTelNumber.getText().toString());
        if (!isPerson){
            buyerInfo.setConsignorPhoneNumber(etDepositaryTelNumber.getText().toString()); //企业时，有寄卖人
        }
        if (isPerson && isEntrust){
            buyerInfo.setConsignorPhoneNumber(etEntrustTelNumber.getText().toString());  //个人且代理人时，有代理人输入框
        }
        //业务为只提供个人时，走单独的流程
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsAppBuyer())) {
            if (isSellerRecord){
                BuyerAvatarPhotoReadCarActivity.startActivity(getThisActivity(), buyerInfo, recordMan, false, carInfo); //进入头像读卡页面
            }else {
                BuyerTakeIDCardActivity.startActivity(getThisActivity(), buyerInfo, recordMan, carInfo); //进入拍摄身份证页面
            }
            return;
        }
        // For 鄂A, a filled out address requires a residence-certificate address. Without one, a
        // toast is shown and navigation stops.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")){
            if (!TextUtils.isEmpty(etOutAddress.getText())){
                if (TextUtils.isEmpty(certAddress.getText())){
                    ToastUtil.showLongToast("请填写居住证地址");
                    return;
                }
            }
        }
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")){
            BuyerAvatarPhotoActivity.startActivity(getThisActivity(), buyerInfo, recordMan, carInfo); //进入头像读卡页面
        }else {
            BuyerPhotoActivity.startActivity(getThisActivity(), buyerInfo, recordMan, carInfo); //进入拍摄身份证页面

        }
    }

    /**
     * Switching type deletes temporary pictures and clears the consignor phone. Clearing that
     * phone fires its watcher, which empties the trustee name. The agent choice is reset to "no"
     * in both branches. The buyer phone and recordMan are left untouched.
     */
    private void setSelectPerson(boolean select){
        mModel.clearLastTempFile();

        etDepositaryTelNumber.setText("");
        isPerson = select;
        if (isPerson){
            ivIsCompany.setImageResource(R.drawable.icon_checked_false);
            ivIsPerson.setImageResource(R.drawable.icon_checked_true);
            llDelegationTelRoot.setVisibility(View.GONE);
            if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")){
                llEntrustRoot.setVisibility(View.VISIBLE);
            }
            setIsEntrust(false);
        }else{
            ivIsCompany.setImageResource(R.drawable.icon_checked_true);
            ivIsPerson.setImageResource(R.drawable.icon_checked_false);
            llDelegationTelRoot.setVisibility(View.VISIBLE);
            llEntrustRoot.setVisibility(View.GONE);
            setIsEntrust(false);
        }
        updateBtNextEnable();
    }

    /**
     * Clearing the agent phone fires its watcher, which empties the agent name label and refreshes
     * the button. This happens before updateBtNextEnable runs again below.
     */
    private void setIsEntrust(boolean selectYes){
        isEntrust = selectYes;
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
     * Any earlier buyer ID photos are deleted because they may belong to a different person. When
     * a record is found, its name is shown and the agent row is hidden, since the buyer is already
     * on record. When none is found, the agent row comes back only for 冀F.
     */
    @Override
    public void checkSellerTelSuccess(ResponseData body) {
        //清空缓存
        FileUtils.deleteFile(mModel.getSellerPictureFile("买方身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("买方身份证正面"));
        recordMan = (CheckSellerTelResponse.RecordMan) body.getBody();
        // StringUtils.isEmpty is applied to the record object, so this branch is taken only when
        // the lookup actually returned a record.
        if (!StringUtils.isEmpty(recordMan)){
            tvRecordName.setText(recordMan.getName());
            llEntrustRoot.setVisibility(View.GONE);
            setIsEntrust(false);
        }else{
            if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")){
                llEntrustRoot.setVisibility(View.VISIBLE);
            }
            setIsEntrust(false);
        }
    }

    @Override
    public void checkSellerTelFail(ResponseData body) {
        ToastUtil.showLongToast("查找联系人失败"); //查找不到联系人，
        llEntrustTelRoot.setVisibility(View.VISIBLE);
        setIsEntrust(false);
    }

    /**
     * Deletes cached agent ID photos, then replaces recordMan with the consignor's record. After
     * this, startNextActivity passes the consignor's record on, not the buyer's.
     */
    @Override
    public void checkSellerDepositaryTelSuccess(ResponseData body) {
        //清空缓存
        FileUtils.deleteFile(mModel.getSellerPictureFile("买方委托人身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("买方委托人身份证正面"));

        recordMan = (CheckSellerTelResponse.RecordMan) body.getBody();
        if (!StringUtils.isEmpty(recordMan)){
            tvTrusteeRecordName.setText(recordMan.getName());
            tvEntrustRecordName.setText(recordMan.getName());
        }
    }

    @Override
    public void checkSellerDepositaryTelFail(ResponseData body) {
        ToastUtil.showLongToast("查找联系人失败"); //查找不到联系人，

    }

    /**
     * Works like checkSellerTelSuccess, but also sets isSellerRecord. That flag sends
     * startNextActivity to BuyerAvatarPhotoReadCarActivity when a record was found, and to
     * BuyerTakeIDCardActivity when it was not.
     */
    @Override
    public void checkBuyerTelSuccess(ResponseData body) {
        //清空缓存
        FileUtils.deleteFile(mModel.getSellerPictureFile("买方身份证反面"));
        FileUtils.deleteFile(mModel.getSellerPictureFile("买方身份证正面"));

        recordMan = (CheckSellerTelResponse.RecordMan) body.getBody();
        if (!StringUtils.isEmpty(recordMan)){
            tvRecordName.setText(recordMan.getName());
            llEntrustRoot.setVisibility(View.GONE);
            setIsEntrust(false);
            isSellerRecord = true;
        }else{
            setIsEntrust(false);
            isSellerRecord = false;
        }
    }

    @Override
    public void checkBuyerTelFail(ResponseData body) {
        ToastUtil.showLongToast("查找联系人失败"); //查找不到联系人，
        llEntrustTelRoot.setVisibility(View.VISIBLE);
        setIsEntrust(false);
        isSellerRecord = false;
    }

    @Override
    public void saveBuyerWeixinSuccess(BuyerInfoWeixinResponse.ApiReponse body) {

    }

    @Override
    public void saveBuyerWeixinFail(BuyerInfoWeixinResponse.ApiReponse body) {

    }
}
