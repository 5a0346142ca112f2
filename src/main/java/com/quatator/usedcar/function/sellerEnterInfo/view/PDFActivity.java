/*
 * Shows the signing document for one car in a WebView and lets the user sign it with a
 * verification code sent to their phone. onCreate reads the car and tag from the intent and asks
 * the model for the document path. getPDFPathSuccess turns that path into url and name and
 * requests the content, and getRealPDFSuccess loads the content into the bundled pdf.html page.
 * The code button starts a one-second Handler countdown alongside the code request. The commit
 * button sends name, car id, phone and code to signPdf, and on success the tag picks the next
 * screen.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.api.datamodel.response.CouponPayResponse;
import com.quatator.usedcar.api.datamodel.response.GetPDFPathResponse;
import com.quatator.usedcar.api.datamodel.response.GetVerifyCodeResponse;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.login.broadcast.MyCommonlyDialog;
import com.quatator.usedcar.function.sellerEnterInfo.model.PDFModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.PDFPresenter;

/**
 * PDF签收
 */

public class PDFActivity extends AppMVPBaseActivity<PDFPresenter.View, PDFModel> implements PDFPresenter.View {


    /**
     * Looked up with the same id in both initView and initWebView.
     */
    private MyWebView wvMain;
    /**
     * Set only in getPDFPathSuccess. Until then both are null, and reload passes them to
     * getRealPDF as they are.
     */
    private String url;
    private CarInfo carInfo;
    /**
     * Each instance keeps its own countdown value; it runs from 60 down, and downTimeOver
     * puts it back to 60.
     */
    private int time = 60;
    private Button btCommot;
    private Button btGetCode;
    private String name;
    private RelativeLayout rlCode;
    private EditText etCode;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Read from the intent. After a successful signing, "add" opens the finish screen and "modify"
     * opens the tab screen; any other value stays here.
     */
    private String tag;

    /**
     * The extra keys must match getIntentData. The car is read back with getSerializableExtra and
     * cast, so it travels as a Serializable.
     */
    public static void startActivity(Context context, CarInfo carInfo, String tag) {

        Intent intent = new Intent(context, PDFActivity.class);

        intent.putExtra("carInfo", carInfo);
        intent.putExtra("tag", tag);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // Must run before the path request below, which reads carInfo's id. initView must also run
        // before initWebView, because the WebView client calls ptrClassicFrameLayout.
        getIntentData();
        initNavigation();
        initView();
        initWebView();
        // This dialog is hidden by getPDFPathSuccess or getPDFPathFail.
        LoadingProgressDialog.show(getThisActivity(), "加载文件中");
        mModel.getPDFPath(carInfo.getId() + "");
    }

    private void initNavigation() {

        getLeftButton().setVisibility(View.VISIBLE);
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGOOutDialog();
            }
        });
        // Refresh only re-fetches the content from the saved url and name; it never repeats the
        // path request.
        getRightButton().setText("刷新");
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("文书签收");
    }

    private void reload() {
        mModel.getRealPDF(url,name);
    }

    private void getIntentData() {
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        tag = getIntent().getStringExtra("tag");
    }

    /**
     * Each message either shows time and schedules the next one a second later, or resets the
     * button once time is below zero. From 60 the button shows 60, 59, … 0 (61 values); at 0 it
     * shows 0 and time becomes -1, and the next message calls downTimeOver about 61 seconds after
     * the first.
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

    private void downingTime() {
        btGetCode.setText(String.valueOf(time));
        downTime.sendEmptyMessageDelayed(0, 1000);
        time--;
    }

    private void downTimeOver() {
        // Dropping pending messages stops a running countdown when it is reset early from
        // getCodeSuccess or getCodeFail. Putting time back to 60 makes the next press start over.
        downTime.removeMessages(0);
        time = 60;
        btGetCode.setEnabled(true);
        btGetCode.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        // Clears queued ticks so none run after the activity is destroyed.
        downTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        wvMain = findView(R.id.wvMain);
        rlCode = findView(R.id.rl_code);
        etCode = findView(R.id.et_code);
        btGetCode = findView(R.id.bt_get_verify);
        btCommot = findView(R.id.bt_commit);
        btGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingProgressDialog.show(getThisActivity(), "获取验证码");
                // Disabled before the countdown starts, so a second press can't start a second
                // chain of messages. Only downTimeOver enables it again.
                btGetCode.setEnabled(false);
                // The countdown starts at once, before the code response arrives.
                downTime.sendEmptyMessage(0);
                mModel.getCode(mModel.getUserPhone());
            }
        });
        btCommot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast; nothing is sent.
                if (StringUtils.isNullOrEmpty(etCode.getText().toString())) {
                    ToastUtil.showShortToast("请输入验证码");
                } else {
                    LoadingProgressDialog.show(getThisActivity(), "正在签名");
                    // Signs with the file name from the path response and the car id turned into a
                    // string by concatenation.
                    mModel.signPdf(name,carInfo.getId()+"",mModel.getUserPhone(),etCode.getText().toString());
                }
            }
        });
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull refresh ends in getRealPDFSuccess, getRealPDFFail or onPageFinished.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    reload();
                }
            }
        });
        wvMain.setOnScrollChangeListener(new MyWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
            }
        });
    }

    private void initWebView() {

        wvMain = findView(R.id.wvMain);
        wvMain.setWebViewClient(new HelloWebViewClient());
        WebSettings webSettings = wvMain.getSettings();
        // The asset page loaded by refreshUI runs here with JavaScript on.
        webSettings.setJavaScriptEnabled(true);
        //设置在file域下javascript可以访问file域，不可访问http,https等其他域
        webSettings.setAllowFileAccess(true);
        // setAllowFileAccessFromFileURLs and setAllowUniversalAccessFromFileURLs exist only from
        // API 16. They let file pages read other file URLs but not other origins.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setSupportZoom(true);//设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);//设置出现缩放工具
        webSettings.setDisplayZoomControls(false);//设置是否展示页面放大缩小控件
    }

    /**
     * Pairs the loading dialog with page loads: it is shown when a page starts and hidden,
     * together with the pull refresh, when the page finishes.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LoadingProgressDialog.show(getThisActivity(), "正在加载...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //完成加载
            LoadingProgressDialog.hide(getThisActivity());
            ptrClassicFrameLayout.refreshComplete();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true with no other action means navigations the page starts are not loaded
            // in the WebView.
            return true;
        }
    }


    private void refreshUI(String base64) {
        wvMain.setVisibility(View.VISIBLE);
        wvMain.loadUrl("file:///android_asset/pdf.html?file://" + base64);
    }

    @Override
    public void getPDFPathSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        GetPDFPathResponse.Result result = (GetPDFPathResponse.Result) responseData.getBody();
        // A result of a.pdf gives the pic base URL followed by temp?file=a.pdf. The bare result is
        // also kept as name for signing.
        url = AppClientSetting.getPicUrl() + "temp?file=" + result.getResult();
        name = result.getResult();
        mModel.getRealPDF(url,name);
    }

    @Override
    public void getPDFPathFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Ends any pull refresh and shows the server message.
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showShortToast(responseData.getMessage());

    }

    @Override
    public void getRealPDFSuccess(String base64) {
        // The WebView's own onPageStarted and onPageFinished then show and hide the loading dialog
        // for the page.
        ptrClassicFrameLayout.refreshComplete();
        CommonLogUtils.logD("html::"+base64);
        refreshUI(base64);
    }

    @Override
    public void getRealPDFFail(String errMsg) {
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(errMsg);
    }

    @Override
    public void getCodeSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        GetVerifyCodeResponse.Result result = (GetVerifyCodeResponse.Result) responseData.getBody();
        // With "200" the countdown keeps running. Any other code resets the button at once so a
        // new code can be requested.
        if (result.getCode().equals("200")) {
            ToastUtil.showShortToast(result.getMessage());
        } else {
            downTimeOver();
            ToastUtil.showShortToast(result.getMessage());
        }
    }

    @Override
    public void getCodeFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // A failed request also resets the countdown and re-enables the button.
        downTimeOver();
        ToastUtil.showShortToast(responseData.getMessage());
    }

    @Override
    public void signPdfSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());

        //正常数据
        String json = responseData.getContent();
        CouponPayResponse response = new CouponPayResponse();
        try {
            response.parseJson(json);
        } catch (Exception e) {
            //异常数据
        }


        CouponPayResponse.Result result = (CouponPayResponse.Result) response.getBody();

        CarInfo carInfo1 = (CarInfo) responseData.getBody();
        // "300" shows the server message and stops; "999" stops without a message. Any other code
        // copies the archives number onto the car and lets tag pick the next screen.
        if ("300".equals(carInfo1.getCode())) {
            ToastUtil.showShortToast(carInfo1.getMessage());
            return;
        }
        if ("999".equals(carInfo1.getCode())) {
            return;
        }

        carInfo1.setArchivesNo(result.getResult().getArchivesNo());
        if (tag.equals("add"))
            SellerEnterFinishActivity.startActivity(getThisActivity(), carInfo1);
        else if (tag.equals("modify"))
            BaseTabActivity.startActivity(getThisActivity());
    }

    @Override
    public void signPdfFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(responseData.getMessage());
    }

    /**
     * Back opens the exit dialog and returns false without calling super. Other keys go to the
     * base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //不让返回
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //按下返回键 处理的操作
                showGOOutDialog();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The left button ("取消") leaves for the tab screen. The right button ("继续") only closes the
     * dialog and stays on this screen.
     */
    public void showGOOutDialog() {

        final MyCommonlyDialog dialog = new MyCommonlyDialog(getThisActivity(), "提示",
                "该订单还未签名，是否继续完成该订单？", "取消", "继续");

        dialog.setLeftClickListener(new MyCommonlyDialog.OnLeftOnclickListener() {
            @Override
            public void onLeftClick(View view, MyCommonlyDialog myCommonlyDialog) {
                BaseTabActivity.startActivity(getThisActivity());
                myCommonlyDialog.dismiss();
            }
        });
        dialog.setRightClickListener(new MyCommonlyDialog.OnRightOnclickListener() {
            @Override
            public void onRightClick(View view, MyCommonlyDialog myCommonlyDialog) {
                myCommonlyDialog.dismiss();
            }
        });
        dialog.show();
    }

}
