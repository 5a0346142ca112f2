/*
 * Shows the app's privacy policy as a web page inside a WebView, with a loading dialog up while
 * the page loads. onCreate inflates the layout, configures the WebView and starts the load, then
 * sets the title and back icon. The inner WebViewClient shows the dialog on page start and hides
 * it on page finish.
 */
package com.quatator.usedcar.function.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.model.UserPrivacyProtocolModel;
import com.quatator.usedcar.function.home.presenter.UserPrivacyProtocolPresenter;

public class UserPrivacyProtocolActivity extends AppMVPBaseActivity<UserPrivacyProtocolPresenter.View, UserPrivacyProtocolModel> implements UserPrivacyProtocolPresenter.View {


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserPrivacyProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_privacy_protocol);
        initView();
        initNavigation();
        initUIListener();
    }

    private void initView() {
        WebView webView = (WebView)findView(R.id.web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The client is set before loadUrl so that the first page's start and finish events reach
        // it and drive the dialog.
        webView.setWebViewClient(new HelloWebViewClient());
        webView.loadUrl("http://www.market-app.example/app/agreement.html");
    }

    private void initNavigation() {
        setTitle("安行车市隐私政策");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initUIListener() {
    }


    /**
     * Page events drive the loading dialog, so the dialog's lifetime follows each page load from
     * start to finish.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LoadingProgressDialog.show(getThisActivity(), "正在加载...");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the app handled the navigation, so links
            // tapped inside the page do not load and the policy page stays shown.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingProgressDialog.hide(getThisActivity());
        }
    }
}
