package com.quatator.usedcar.function.home;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.function.home.view.HomeActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** Logs in from the app's start to the home tab; tabs run their real activities (RealTabs). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
public abstract class HomeTestBase {

    static final String MARKET = "苏州二手车交易市场";

    protected StandInServer server;
    protected AppHost host;
    protected BaseTabActivity tabs;

    @Before
    public void startServer() {
        server = StandInServer.startForApp();
        server.setAppVersion("1.2.33");
        host = new AppHost();
    }

    /** Logs in with the phone and merchant and waits for the home tab's counts. */
    protected HomeActivity home(String phone, String merchant) {
        tabs = (BaseTabActivity) host.loginAs(server, MARKET, phone, merchant);
        host.settle(Duration.ofSeconds(1));
        return (HomeActivity) tabs.getCurrentActivity();
    }

    /** Taps a view of the tab shown (the host's click looks at the tab host's own views only). */
    protected void tap(int id) {
        tabs.getCurrentActivity().findViewById(id).performClick();
        host.settle(Duration.ofMillis(100));
    }

    protected void typeIn(int id, String text) {
        ((TextView) tabs.getCurrentActivity().findViewById(id)).setText(text);
    }

    /** The shown dialog holding this text, or null. */
    protected static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
