/*
 * Shows a PDF prepared on the server for one car order in a WebView, and lets the buyer sign it
 * with an SMS verification code. Loading takes two steps. The model first returns a file name for
 * the car id. The activity then builds a download URL from that name and asks the model for a
 * local copy, whose path goes to a bundled pdf.html page. The url and name saved in the first step
 * are reused by the refresh button and the sign request. A Handler runs a countdown on the code
 * button, and the sign result picks the next screen from the tag given at launch.
 */
package com.quatator.usedcar.function.buyerEnterInfo.view;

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
import com.quatator.usedcar.api.datamodel.response.GetPDFPathResponse;
import com.quatator.usedcar.api.datamodel.response.GetVerifyCodeResponse;
import com.quatator.usedcar.function.buyerEnterInfo.model.BuyerPDFModel;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerPDFPresenter;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.login.broadcast.MyCommonlyDialog;
import com.quatator.usedcar.function.sellerEnterInfo.view.MyWebView;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerEnterFinishActivity;

public class BuyerPDFActivity extends AppMVPBaseActivity<BuyerPDFPresenter.View, BuyerPDFModel> implements BuyerPDFPresenter.View {

    private MyWebView wvMain;
    private RelativeLayout rlCode;
    private EditText etCode;
    private Button btGetCode;
    private Button btCommot;
    private CarInfo carInfo;


    /**
     * Countdown seconds for the code button. Each instance keeps its own value; only downTimeOver
     * puts it back to 60.
     */
    private int time = 60;
    /**
     * Launch mode read from the intent. signPdfSuccess compares it with "add" and "modify" to pick
     * the next screen, and any other value leaves the user on this screen.
     */
    private String tag;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Set only in getPDFPathSuccess and read by reload and signPdf, so they are null until the
     * first path request succeeds.
     */
    private String url;
    private String name;

    /**
     * Each message either shows the current second and schedules the next one, or, once time has
     * dropped below zero, restores the button. Starting from 60, the button shows 60 down to 0
     * over 61 ticks, then the next message sees -1 and calls downTimeOver.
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
     * The extra keys "carInfo" and "tag" must match those read in getIntentData. carInfo must not
     * be null, because onCreate reads its id right away.
     */
    public static void startActivity(Context context, CarInfo carInfo, String tag) {
        Intent intent = new Intent(context, BuyerPDFActivity.class);
        intent.putExtra("carInfo", carInfo);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        getIntentData();
        initNavigation();
        initView();
        initWebView();
        // This dialog is hidden again in getPDFPathSuccess or getPDFPathFail.
        LoadingProgressDialog.show(getThisActivity(), "加载文件中");
        mModel.getPDFPath(carInfo.getId() + "");
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown message, so the handler cannot touch btGetCode after the
        // activity is destroyed.
        downTime.removeCallbacksAndMessages(null);
        super.onDestroy();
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

    /**
     * Skips the path lookup and downloads again from the url and name saved by the last successful
     * getPDFPathSuccess.
     */
    private void reload() {
        mModel.getRealPDF(url, name);
    }

    private void getIntentData() {
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        tag = getIntent().getStringExtra("tag");
    }

    /**
     * The value is shown before it is decremented, so the label reads the second about to pass.
     * The next tick arrives one second later.
     */
    private void downingTime() {
        btGetCode.setText(String.valueOf(time));
        downTime.sendEmptyMessageDelayed(0, 1000);
        time--;
    }

    /**
     * removeMessages clears a tick that may still be queued. Calling this early, as the
     * code-request failure paths do, stops the countdown instead of letting it go on from 60.
     */
    private void downTimeOver() {
        downTime.removeMessages(0);
        time = 60;
        btGetCode.setEnabled(true);
        btGetCode.setText("获取验证码");
    }

    private void initView() {
        wvMain = (MyWebView) findView(R.id.wvMain);
        rlCode = (RelativeLayout) findView(R.id.rl_code);
        etCode = (EditText) findView(R.id.et_code);
        btGetCode = (Button) findView(R.id.bt_get_verify);
        btCommot = (Button) findView(R.id.bt_commit);
        btGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoadingProgressDialog.show(getThisActivity(), "获取验证码");
                // The button stays disabled until downTimeOver runs, either at the end of the
                // countdown or when the code request fails.
                btGetCode.setEnabled(false);
                // The first tick is sent with no delay, so 60 appears at once.
                downTime.sendEmptyMessage(0);
                mModel.getCode(mModel.getUserPhone());
            }
        });

        btCommot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here. Any other input is sent as typed.
                if (StringUtils.isNullOrEmpty(etCode.getText().toString())) {
                    ToastUtil.showShortToast("请输入验证码");
                } else {
                    LoadingProgressDialog.show(getThisActivity(), "正在签名");
                    mModel.signPdf(name, carInfo.getId() + "", mModel.getUserPhone(), etCode.getText().toString());
                }
            }
        });
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findView(R.id.ptrLayout);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts the full two-step load from the path lookup, while the refresh
                // button reuses the saved url.
                if (!ptrClassicFrameLayout.isLoadingMore()) {
                    mModel.getPDFPath(carInfo.getId() + "");
                }

            }
        });


        wvMain.setOnScrollChangeListener(new MyWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }
        });


    }


    private void initWebView() {
        wvMain = (MyWebView) findView(R.id.wvMain);
        wvMain.setWebViewClient(new HelloWebViewClient());
        WebSettings webSettings = wvMain.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

    }

    private void refreshUI(String path) {
        wvMain.setVisibility(View.VISIBLE);
        wvMain.loadUrl("file:///android_asset/pdf.html?file://" + path);
    }

    @Override
    public void getPDFPathSuccess(ResponseData res) {
        LoadingProgressDialog.hide(getThisActivity());
        GetPDFPathResponse.Result result = (GetPDFPathResponse.Result) res.getBody();
        // The returned file name is used twice: in the download URL, and unchanged in name, which
        // signPdf later sends with the code.
        url = AppClientSetting.getPicUrl() + "temp?file=" + result.getResult();
        name = result.getResult();
        mModel.getRealPDF(url, name);
    }

    @Override
    public void getPDFPathFail(ResponseData res) {
        LoadingProgressDialog.hide(getThisActivity());
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showShortToast(res.getMessage());
    }


    @Override
    public void getRealPDFSuccess(String path) {
        // Ends the pull indicator as soon as the local file is ready. From here the loading dialog
        // is driven by the WebView client.
        ptrClassicFrameLayout.refreshComplete();
        CommonLogUtils.logD("html::" + path);
        refreshUI(path);

    }

    @Override
    public void getRealPDFFail(String msg) {
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(msg);
    }


    @Override
    public void getCodeSuccess(ResponseData res) {
        LoadingProgressDialog.hide(getThisActivity());
        GetVerifyCodeResponse.Result result = (GetVerifyCodeResponse.Result) res.getBody();
        // Only code "200" lets the countdown continue. Any other code restores the button at once
        // so the user can request again.
        if (result.getCode().equals("200")) {
            ToastUtil.showShortToast(result.getMessage());
        } else {
            downTimeOver();
            ToastUtil.showShortToast(result.getMessage());
        }
    }

    @Override
    public void getCodeFail(ResponseData res) {
        LoadingProgressDialog.hide(getThisActivity());
        downTimeOver();
        ToastUtil.showShortToast(res.getMessage());
    }

    @Override
    public void signPdfSuccess(ResponseData res) {
        LoadingProgressDialog.hide(getThisActivity());
        // The body is read as a CarInfo whose own code carries the outcome. "300" shows its
        // message and stays, "999" stays without a message, and anything else moves on to the
        // screen chosen by tag.
        CarInfo info = (CarInfo) res.getBody();
        if ("300".equals(info.getCode())) {
            ToastUtil.showShortToast(info.getMessage());
            return;
        }
        if ("999".equals(info.getCode())) {
            return;
        }
        if (tag.equals("add")) {
            SellerEnterFinishActivity.startActivity(getThisActivity(), info, true);
        } else if (tag.equals("modify")) {
            BaseTabActivity.startActivity(getThisActivity());
        }
    }

    @Override
    public void signPdfFail(ResponseData res) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(res.getMessage());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showGOOutDialog();
            // Returning false without calling super stops the back key from closing the activity,
            // so the user leaves only through the dialog.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showGOOutDialog() {
        // The left button leaves for BaseTabActivity. The right button only dismisses the dialog,
        // keeping the user here to sign.
        MyCommonlyDialog useCarTaxExemptionDialog = new MyCommonlyDialog(getThisActivity(), "提示", "该订单还未签名，是否继续完成该订单？", "取消", "继续");
        useCarTaxExemptionDialog.setLeftClickListener(new MyCommonlyDialog.OnLeftOnclickListener() {
            @Override
            public void onLeftClick(View view, MyCommonlyDialog dialog) {
                BaseTabActivity.startActivity(getThisActivity());
                dialog.dismiss();
            }
        });
        useCarTaxExemptionDialog.setRightClickListener(new MyCommonlyDialog.OnRightOnclickListener() {
            @Override
            public void onRightClick(View view, MyCommonlyDialog dialog) {
                dialog.dismiss();
            }
        });
        useCarTaxExemptionDialog.show();
    }


    private class HelloWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every load, including those started by either refresh path, shows the dialog that
            // onPageFinished hides.
            LoadingProgressDialog.show(getThisActivity(), "正在加载...");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means no navigation started from inside the page is ever followed, so
            // the WebView stays on pdf.html.
            return true; //true表示此事件在此处被处理，不需要再广播
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingProgressDialog.hide(getThisActivity());
            ptrClassicFrameLayout.refreshComplete();
        }
    }

}
