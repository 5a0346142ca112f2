/*
 * Shows a read-only summary of buyer details before they are sent to the server. The
 * SubmitBuyerInfo passed in by startActivity becomes label/value rows in initData, and initView
 * hands those rows to the adapter. A row can swap in a new copy of the buyer data through the
 * refreshUI callback. Pressing the next button has the model zip the collected data, and submits
 * the zip only if the file exists. The model then reports back through submitBuyerInfoSuccess or
 * submitBuyerInfoFail, and both hide the loading dialog shown before submitting.
 */
package com.quatator.usedcar.function.buyerEnterInfo.view;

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
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.model.VerifyBuyerInfoModel;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.VerifyBuyerInfoPresenter;
import com.quatator.usedcar.function.buyerEnterInfo.row.VerifyBuyerInfoRow;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.util.PhotoMd5Sign;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VerifyBuyerInfoActivity extends AppMVPBaseActivity<VerifyBuyerInfoPresenter.View, VerifyBuyerInfoModel> implements VerifyBuyerInfoPresenter.View{

    private RecyclerView recyclerView;
    private AppRowAdapter adapter;
    /**
     * Label/value pairs built once in initData; refreshUI renders them, so they must be filled
     * before initView runs.
     */
    private List<VerifyBuyerInfoRow.Info> infos = new ArrayList<>();
    /**
     * Read from the launching intent and replaced whenever a row hands back an updated copy; the
     * latest copy is what gets zipped and submitted.
     */
    private SubmitBuyerInfo submitBuyerInfo;

    public static void startActivity(Context context, SubmitBuyerInfo submitBuyerInfo) {
        Intent intent = new Intent(context, VerifyBuyerInfoActivity.class);
        // The extra key must match the one initData reads back, or initData gets null.
        intent.putExtra("submitBuyerInfo", submitBuyerInfo);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_info_layout);
        // initData runs before initView because refreshUI renders infos and submitBuyerInfo, which
        // are filled here.
        initData();
        initNavigation();
        initView();

    }

    private void initData() {
        submitBuyerInfo = (SubmitBuyerInfo) getIntent().getSerializableExtra("submitBuyerInfo");

        // MD5 signing of the seller picture directory runs only when the market info flag equals
        // "1".
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsUploadMD5())) {
            PhotoMd5Sign.md5Sign(mModel.getSellerPictureDir());
        }

        // A missing ID card record shows "--" for both name and ID number instead of failing on a
        // null bean.
        infos.add(new VerifyBuyerInfoRow.Info("买方信息", StringUtils.isEmpty(submitBuyerInfo.getIdCardInfoBean()) ? "--" : submitBuyerInfo.getIdCardInfoBean().getName()));
        infos.add(new VerifyBuyerInfoRow.Info("身份证号", StringUtils.isEmpty(submitBuyerInfo.getIdCardInfoBean()) ? "--" : submitBuyerInfo.getIdCardInfoBean().getIdnumber()));
        // The company name and licence number rows are added only for buyer type "02", again with
        // "--" when the company record is empty.
        if ("02".equals(submitBuyerInfo.getBuyerInfo().getBuyerType())) {
            infos.add(new VerifyBuyerInfoRow.Info("单位名称", StringUtils.isEmpty(submitBuyerInfo.getCompanyInfoBean()) ? "--" : submitBuyerInfo.getCompanyInfoBean().getName()));
            infos.add(new VerifyBuyerInfoRow.Info("营业执照号", StringUtils.isEmpty(submitBuyerInfo.getCompanyInfoBean()) ? "--" : submitBuyerInfo.getCompanyInfoBean().getReg_num()));
        }
    }


    private void initView() {
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new AppRowAdapter(getThisActivity());
        recyclerView.setAdapter(adapter);
        Button btNext = findView(R.id.bt_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //压缩数据
                mModel.checkAndZip(submitBuyerInfo);
                // The zip path is worked out from submitBuyerInfo after checkAndZip. If no zip
                // appears, no request is sent and the user only sees a toast asking them to
                // re-enter.
                File file = new File(mModel.getBuyerTempZipFilePath(submitBuyerInfo));
                //文件存在，则提交
                if (file.exists()) {
                    // The dialog stays up until one of the submit callbacks hides it.
                    LoadingProgressDialog.show(getThisActivity(), false, "提交买方信息...");
                    mModel.submitBuyerInfo(submitBuyerInfo, mModel.getBuyerTempZipFilePath(submitBuyerInfo));
                } else {
                    ToastUtil.showLongToast("压缩包不存在，请从新录入");
                }
            }
        });
        refreshUI();
    }

    private void refreshUI() {
        // Clearing first stops the rows from being added twice if refreshUI is called again.
        adapter.clear();
        adapter.addBuyerVerifyInfoRow(infos, submitBuyerInfo, new Callback() {
            @Override
            public void execute(Object data) {
                submitBuyerInfo = (SubmitBuyerInfo) data;
            }
        });
    }

    private void initNavigation() {
        setTitle("核对信息");
        getLeftButton().setImage(R.drawable.icon_black_back);

    }

    @Override
    public void submitBuyerInfoSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        CarInfo carInfo = (CarInfo) responseData.getBody();
        // Moving on to the finish screen needs both a body and a non-empty archive number; the
        // archive number and plate number are passed along.
        if (!StringUtils.isEmpty(carInfo) && !StringUtils.isNullOrEmpty(carInfo.getArchivesNo())) {
            BuyerEnterFinishActivity.startActivity(getThisActivity(), carInfo.getArchivesNo(), carInfo.getPlateNumber());
        } else {
            ToastUtil.showLongToast("提交失败");
        }
    }

    @Override
    public void submitBuyerInfoFail(ResponseData responseData) {
        // Failures show the server's own message.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }
}
