/*
 * Shows the recognised seller fields as editable rows and submits the built SubmitSellerInfo
 * together with a zip of the pictures. initData turns the beans into title and value pairs.
 * refreshUI hands them to one verify row, whose callback replaces submitSellerInfo with the edited
 * object. Next zips and submits, and the presenter answers through submitSellerInfoSuccess or
 * submitSellerInfoFail, both of which hide the loading dialog.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.home.view.WeixinQrcodeActivity;
import com.quatator.usedcar.function.sellerEnterInfo.adapter.row.VerifyInfoRow;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.model.VerifySellerInfoModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.VerifySellerInfoPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Confirmation screen for the seller's recognised data. The rows are editable and write back into
 * submitSellerInfo (see VerifyInfoRow); the Next button zips the pictures and submits them, to
 * /wechat/save when started from the WeChat flow.
 */
public class VerifySellerInfoActivity extends AppMVPBaseActivity<VerifySellerInfoPresenter.View, VerifySellerInfoModel> implements VerifySellerInfoPresenter.View {

    private RecyclerView recyclerView;
    private AppRowAdapter adapter;
    /**
     * Title and value pairs in display order; built once in initData and not rebuilt after edits,
     * which go into submitSellerInfo instead.
     */
    private List<VerifyInfoRow.Info> infos = new ArrayList<>();
    private SubmitSellerInfo submitSellerInfo;
    private String uuid;
    /**
     * Chooses the ID card rows and the submit endpoint; false unless the four-argument
     * startActivity passed true.
     */
    private boolean isWeixin;

    public static void startActivity(Context context, SubmitSellerInfo submitSellerInfo, String uuid) {
        // Entry point for the non-WeChat flow, the same as passing false.
        startActivity(context, submitSellerInfo, uuid, false);
    }

    public static void startActivity(Context context, SubmitSellerInfo submitSellerInfo, String uuid, boolean isWeixin) {
        Intent intent = new Intent(context, VerifySellerInfoActivity.class);
        intent.putExtra("submitSellerInfo", submitSellerInfo);
        intent.putExtra("uuid", uuid);
        intent.putExtra("isWeixin", isWeixin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_info_layout);
        initData();
        initNavigation();
        initView();
    }

    private void initData() {
        submitSellerInfo = (SubmitSellerInfo) getIntent().getSerializableExtra("submitSellerInfo");
        uuid = getIntent().getStringExtra("uuid");
        isWeixin = getIntent().getBooleanExtra("isWeixin", false);

        // When the market's isUploadMD5 is "1", the picture directory is signed once per onCreate,
        // before the rows are built.
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsUploadMD5())) {
            mModel.md5Sign(mModel.getSellerPictureDir());
        }

        // The titles must match the ones VerifyInfoRow routes edits by.
        if (!isWeixin) {
            // A missing ID card bean still produces both rows, with "--" as their values.
            boolean noIdCard = StringUtils.isEmpty(submitSellerInfo.getIdCardInfoBean());
            infos.add(new VerifyInfoRow.Info("卖方姓名", noIdCard ? "--" : submitSellerInfo.getIdCardInfoBean().getName()));
            infos.add(new VerifyInfoRow.Info("身份证号", noIdCard ? "--" : submitSellerInfo.getIdCardInfoBean().getIdnumber()));
        }
        boolean noLicense = StringUtils.isEmpty(submitSellerInfo.getDrivingLicenseInfoBean());
        // The plate shown is the one typed on the first screen; binding it also copies it into
        // the licence bean.
        infos.add(new VerifyInfoRow.Info("车牌号", submitSellerInfo.getSellerInfo().getCarNumber()));
        // The licence fields show "--" when the photo screen had no recognition result, for
        // example after recognition failed.
        infos.add(new VerifyInfoRow.Info("车架号", noLicense ? "--" : submitSellerInfo.getDrivingLicenseInfoBean().getVin()));
        infos.add(new VerifyInfoRow.Info("发动机号", noLicense ? "--" : submitSellerInfo.getDrivingLicenseInfoBean().getEngineno()));
        infos.add(new VerifyInfoRow.Info("行驶证地址", noLicense ? "--" : submitSellerInfo.getDrivingLicenseInfoBean().getVeaddress()));
        // The company rows are added only for seller type "02", the same type that gets the unit
        // certificate photo row.
        if ("02".equals(submitSellerInfo.getSellerInfo().getSellerType())) {
            boolean noCompany = StringUtils.isEmpty(submitSellerInfo.getCompanyInfoBean());
            infos.add(new VerifyInfoRow.Info("单位名称", noCompany ? "--" : submitSellerInfo.getCompanyInfoBean().getName()));
            infos.add(new VerifyInfoRow.Info("营业执照号", noCompany ? "--" : submitSellerInfo.getCompanyInfoBean().getReg_num()));
        }
    }

    private void initNavigation() {
        setTitle("核对信息");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getThisActivity());
        recyclerView.setAdapter(adapter);
        Button btNext = findView(R.id.bt_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zip is checked right after checkAndZip returns; if it is not there, nothing
                // is submitted and a toast asks the user to enter the data again.
                mModel.checkAndZip(submitSellerInfo);
                File file = new File(mModel.getSellerTempZipFilePath(submitSellerInfo));
                if (file.exists()) {
                    // Not cancelable; it stays up until submitSellerInfoSuccess or
                    // submitSellerInfoFail hides it.
                    LoadingProgressDialog.show(getThisActivity(), false, "提交卖方信息...");
                    if (isWeixin) {
                        mModel.submitSellerInfoWeixin(submitSellerInfo, file.getPath(), uuid);
                    } else {
                        mModel.submitSellerInfo(submitSellerInfo, file.getPath(), uuid);
                    }
                } else {
                    ToastUtil.showLongToast("压缩包不存在，请从新录入");
                }
            }
        });
        refreshUI();
    }

    private void refreshUI() {
        adapter.clear();
        adapter.addSellerVerifyInfoRow(infos, submitSellerInfo, new Callback() {
            @Override
            public void execute(Object data) {
                // Swaps in the edited object, so Next submits the latest edits rather than the
                // intent's copy.
                submitSellerInfo = (SubmitSellerInfo) data;
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * The WeChat flow goes on to the mini-program QR code ("1": seller review); otherwise to the
     * signing page when signing is on, else to the finish page.
     */
    @Override
    public void submitSellerInfoSuccess(ResponseData res) {
        LoadingProgressDialog.hide(getThisActivity());
        CarInfo carInfo = (CarInfo) res.getBody();
        // A response without a CarInfo body is reported as a failed submit, and the user stays on
        // this screen.
        if (StringUtils.isEmpty(carInfo)) {
            ToastUtil.showLongToast("提交失败");
        } else if (isWeixin) {
            WeixinQrcodeActivity.startActivity(getThisActivity(), carInfo, "1");
        } else if (AppClientSetting.isSign()) {
            PDFActivity.startActivity(getThisActivity(), carInfo, "add");
        } else {
            SellerEnterFinishActivity.startActivity(getThisActivity(), carInfo);
        }
    }

    @Override
    public void submitSellerInfoFail(ResponseData res) {
        LoadingProgressDialog.hide(getThisActivity());
        // Shows the server's message as it stands.
        ToastUtil.showLongToast(res.getMessage());
    }
}
