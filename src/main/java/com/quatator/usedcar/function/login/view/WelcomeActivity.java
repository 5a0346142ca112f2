/*
 * Splash screen that shows the app version. One second after creation it opens BaseTabActivity
 * when stored cookies exist, or LoginActivity otherwise, and then finishes itself. The delay is a
 * Handler message that onDestroy cancels.
 */
package com.quatator.usedcar.function.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;

import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.manager.SPCookieManager;
import com.quatator.usedcar.function.login.model.WelcomeModel;
import com.quatator.usedcar.function.login.presenter.WelcomePresenter;

public class WelcomeActivity extends MVPBaseActivity<WelcomePresenter.View, WelcomeModel> implements WelcomePresenter.View {

    private TextView tvVersion;
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, this screen closes at once
        // so the task shows as it was. The handler stays null on this path.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome_layout);
        initNavigation();
        tvVersion = (TextView) findView(R.id.tv_version);
        tvVersion.setText("V" + ContextUtils.getVersionName());

        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                selectSkipActivity();
            }
        };

        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void initNavigation() {
        getNavigationBar().setVisibility(View.GONE);
    }

    private void selectSkipActivity() {
        // A cookie list that is non-null and non-empty is taken as a signed-in session.
        if(SPCookieManager.get().getCookies()!=null&&SPCookieManager.get().getCookies().size()>0){
            BaseTabActivity.startActivity(getThisActivity());

        }else {
            LoginActivity.startActivity(getThisActivity());
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        // Cancels the pending route if the screen is destroyed within the one-second delay. The
        // null check covers the early-finish path in onCreate.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected int getStatusColor() {
        return getResources().getColor(R.color.themeBlue);
    }
}
