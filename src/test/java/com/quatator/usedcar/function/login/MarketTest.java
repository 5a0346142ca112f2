/*
 * Checks the market choice on the login screen. Without a market, both the code button and the
 * login button are refused with the same toast. After a market is picked, its name shows on the
 * login screen and the app's HTTP base URL points to that market's path on the test server.
 */
package com.quatator.usedcar.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.function.login.view.LoginActivity;
import com.quatator.usedcar.function.login.view.SelectMarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class MarketTest {

    @Test
    public void theChosenMarketShowsOnTheLoginScreen() {
        StandInServer server = StandInServer.startForApp();
        AppHost host = new AppHost();
        host.launch();
        assertTrue(AppHost.texts(host.top()).contains("请选择选择市场"));
        host.type(R.id.et_tel, "13800000002");
        host.click(R.id.bt_get_verify);
        host.untilToast("请选择市场");
        // Waits for the first toast to be cancelled and then clears the recorded toasts. The next
        // read can then only see a toast raised by the login button.
        host.until(() -> shadowOf(ShadowToast.getLatestToast()).isCancelled());
        ShadowToast.reset();
        host.click(R.id.bt_verify);
        assertEquals("请选择市场", AppHost.toast());

        host.click(R.id.tv_select_market);
        host.untilText("合肥二手车交易市场");
        List<String> markets = AppHost.texts(host.top());
        assertTrue(markets.toString(), host.top() instanceof SelectMarketActivity && markets.contains("苏州二手车交易市场"));
        host.clickText("合肥二手车交易市场");
        host.until(() -> host.top() instanceof LoginActivity);
        assertEquals("合肥二手车交易市场", ((TextView) host.top().findViewById(R.id.tv_select_market)).getText().toString());
        // For this market the base URL is the server's address followed by m2.
        assertEquals(server.baseUrl() + "m2", AppClientSetting.getHttpBaseUrl());
    }
}
