/*
 * Camera scanning screen that treats a scanned code's text as a plate number, searches for that
 * car and opens its detail screen. scanSuccess hands the text to the model's search. The
 * presenter-view callbacks then either open CarInfoActivity for the first match or show a no-data
 * toast. onCreate restyles the navigation bar and moves it into the content container.
 */
package com.quatator.usedcar.function.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.NavigationBar;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;
import cn.almevik.uilib.zxing.CaptureMVPActivity;

import com.google.zxing.Result;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetCarListResponse;
import com.quatator.usedcar.function.car.view.CarInfoActivity;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.home.model.ScanCodeModel;
import com.quatator.usedcar.function.home.presenter.ScanCodePresenter;

public class ScanCodeActivity extends CaptureMVPActivity<ScanCodePresenter.View, ScanCodeModel> implements ScanCodePresenter.View {

    private String resultStr;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigator();
    }


    private void initNavigator() {
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();
        setTitle("扫码操作");
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.text_black));
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));

        // 这里把导航栏view修改了位置
        NavigationBar navigationBar = getNavigationBar();
        // The bar is detached from the root before being added to the content container because a
        // view can have only one parent; adding it while still attached would throw an
        // IllegalStateException.
        getRootView().removeView(navigationBar);
        getContent().addView(navigationBar);
    }

    @Override
    public void scanSuccess(Result rawResult) {
        String result = rawResult.getText();
        CommonLogUtils.logD(result);
        // The decoded text is passed unchanged as the plate number, and the search outcome comes
        // back through the two callbacks below.
        mModel.searchCarInfoByPlateNum(result);
    }

    @Override
    public void scanFail(String message) {
        ToastUtil.showShortToast(message);
    }

    @Override
    public void searchCarInfoByPlateNumSuccess(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        GetCarListResponse.PageInfo pageInfo = (GetCarListResponse.PageInfo) data.getBody();
        // Only the first entry is used: with three matches the first opens and the other two are
        // ignored. A null body, a null list and an empty list all count as no data, and that case
        // also closes the scanner.
        if (pageInfo != null && pageInfo.getContent() != null && pageInfo.getContent().size() > 0){
            CarInfo carInfo = (CarInfo) pageInfo.getContent().get(0);
            CarInfoActivity.startActivity(getContext(), carInfo, 0);
        } else {
            ToastUtil.showLongToast("没有查找到相关数据");
            finish();
        }
    }

    @Override
    public void searchCarInfoByPlateNumFail(ResponseData data) {
        // Unlike the empty-result case, a failed request shows the same toast but leaves this
        // screen open.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast("没有查找到相关数据");
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
