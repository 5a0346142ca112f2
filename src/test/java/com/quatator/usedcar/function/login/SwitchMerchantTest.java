/*
 * Logs in with a phone that has two merchants, then uses the account switch in Settings under the
 * third tab to log in as the other merchant. The first session value is kept. The test then checks
 * three things: the server no longer knows that session, the app's cookie has changed, and the new
 * cookie belongs to the merchant that was picked.
 */
package com.quatator.usedcar.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.login.view.SelectMerchantToLoginActivity;
import com.quatator.usedcar.function.mine.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.StandInServer;

@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
public class SwitchMerchantTest {

    @Test
    public void settingsSwitchLogsOutAndLogsInAsThePickedMerchant() {
        StandInServer server = StandInServer.startForApp();
        AppHost host = new AppHost();
        BaseTabActivity tabs = (BaseTabActivity) host.loginAs(server, "苏州二手车交易市场", "13800000001", "szcx01苏州诚信车行");
        String before = LoginTest.storedCookie();
        assertEquals("szcx01", server.loginOf(before));

        // Opens the tab at index 2; the second of settling lets that tab's activity load before
        // "设置" is clicked.
        tabs.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        host.settle(Duration.ofSeconds(1));
        host.clickText("设置");
        host.until(() -> host.top() instanceof SettingActivity);
        host.clickText("账户切换");
        Activity merchants = host.until(() -> host.top() instanceof SelectMerchantToLoginActivity);
        host.untilText("szsc_admin苏州二手车交易市场");
        assertTrue(AppHost.texts(merchants).contains("szcx01苏州诚信车行"));

        host.clickText("szsc_admin苏州二手车交易市场");
        // The new tabs activity must be a different instance, which shows the old home was
        // replaced after the switch.
        host.until(() -> host.top() instanceof BaseTabActivity && host.top() != tabs);
        assertNull(server.loginOf(before));
        assertNotEquals(before, LoginTest.storedCookie());
        assertEquals("szsc_admin", server.loginOf(LoginTest.storedCookie()));
    }
}
