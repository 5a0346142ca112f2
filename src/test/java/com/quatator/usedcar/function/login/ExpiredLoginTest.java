/*
 * Checks what the app does when the server rejects its stored session. In the first test the app
 * logs in, the server expires logins, and a new AppHost restarts the app; the rejected home
 * requests must be retried after an automatic re-login. In the second test the same merchant logs
 * in over plain HTTP as another phone, and the app must return to the login screen. The third test
 * refuses re-login and expects the same result. Where the app ends on the login screen, the stored
 * cookie must be gone.
 */
package com.quatator.usedcar.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.login.view.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.StandInServer;

/** The login expires on the server while the app is closed, or ends when the merchant logs in on another phone. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class})
public class ExpiredLoginTest {

    private final StandInServer server = StandInServer.startForApp();

    @After
    public void allowReLogin() {
        server.setCanReLogin(true);
    }

    // Reads the car count from the home tab's current activity, so the top activity must already
    // be the BaseTabActivity.
    private static String carCount(AppHost host) {
        BaseTabActivity tabs = (BaseTabActivity) host.top();
        return ((TextView) tabs.getCurrentActivity().findViewById(R.id.tv_car_num)).getText().toString();
    }

    @Test
    public void anAllowedReLoginResendsTheRejectedRequest() {
        AppHost first = new AppHost();
        first.loginAs(server, "苏州二手车交易市场", "13800000001", "szcx01苏州诚信车行");
        // The second of settling lets home's requests return, so the count read is the loaded one
        // rather than an initial 0.
        first.settle(Duration.ofSeconds(1));
        String cars = carCount(first);
        assertNotEquals("0", cars);
        server.expireLogins();

        AppHost host = new AppHost();
        // The new AppHost relaunches the app with the cookie from the first login still stored.
        host.launch();
        // Home's requests get 401 at first; the shown count and a session the server knows come after.
        host.until(() -> host.top() instanceof BaseTabActivity && cars.equals(carCount(host))
                && "szcx01".equals(server.loginOf(LoginTest.storedCookie())));
    }

    @Test
    public void aLoginFromAnotherPhoneSendsThisAppToTheLoginScreen() throws Exception {
        AppHost host = new AppHost();
        BaseTabActivity tabs = (BaseTabActivity) host.loginAs(server, "苏州二手车交易市场", "13800000003", "姑苏名车汇");
        // the other phone logs in with the merchant's name and password
        HttpURLConnection other = (HttpURLConnection) new URL(server.baseUrl() + "m1/login").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write("username=gsmch02&password=mc2024".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, other.getResponseCode());

        // Tapping this home entry makes the app send a request with the old session.
        tabs.getCurrentActivity().findViewById(R.id.tv_inquiry_doing).performClick();
        host.until(() -> host.top() instanceof LoginActivity);
        host.untilToast("您的账号已在其他设备登录，请重新登录");
        assertNull(LoginTest.storedCookie());
    }

    @Test
    public void aRefusedReLoginOpensTheLoginScreen() {
        new AppHost().loginAs(server, "苏州二手车交易市场", "13800000003", "姑苏名车汇");
        // With re-login refused, the launch below must end on the login screen.
        server.setCanReLogin(false);
        server.expireLogins();

        AppHost host = new AppHost();
        host.launch();
        host.until(() -> host.top() instanceof LoginActivity);
        host.untilToast("登录已失效，请重新登录");
        assertNull(LoginTest.storedCookie());
    }
}
