/*
 * Logs in through the real login screen against the test server. pickMarket chooses a market,
 * askCode requests an SMS code and waits for the toast with the masked phone, and the code is read
 * back from the server with lastCode. A phone with one merchant goes straight to the home tabs; a
 * phone with two goes through SelectMerchantToLoginActivity first. storedCookie is also used by
 * the other login tests: it reads the session the app keeps so the server can say which merchant
 * that session belongs to.
 */
package com.quatator.usedcar.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.manager.SPCookieManager;
import com.quatator.usedcar.function.login.view.LoginActivity;
import com.quatator.usedcar.function.login.view.SelectMerchantToLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;

import java.util.List;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class LoginTest {

    /** The session value of the login cookie the app keeps, or null. */
    static String storedCookie() {
        // Only the first kept cookie is read; an empty store gives null, which the refusal tests
        // expect.
        return SPCookieManager.get().getCookies().isEmpty() ? null : SPCookieManager.get().getCookies().get(0).value();
    }

    /** From the start: picks the market on the login screen. */
    static void pickMarket(AppHost host, String market) {
        host.launch();
        host.click(R.id.tv_select_market);
        host.untilText(market);
        host.clickText(market);
        host.until(() -> host.top() instanceof LoginActivity);
    }

    /** Asks a code for the phone on the login screen. */
    static void askCode(AppHost host, String phone) {
        host.type(R.id.et_tel, phone);
        host.click(R.id.bt_get_verify);
        // The toast keeps the first three and last four digits of the 11-digit phone and puts ****
        // in between.
        host.untilToast("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
    }

    @Test
    public void aPhoneWithOneMerchantLogsInToTheHomeTabs() {
        StandInServer server = StandInServer.startForApp();
        AppHost host = new AppHost();
        host.loginAs(server, "苏州二手车交易市场", "13800000003", "姑苏名车汇");
        assertEquals(BaseTabActivity.class, host.top().getClass());
        assertEquals("gsmch02", server.loginOf(storedCookie()));
    }

    @Test
    public void aPhoneWithTwoMerchantsPicksOneOfThem() {
        StandInServer server = StandInServer.startForApp();
        AppHost host = new AppHost();
        pickMarket(host, "苏州二手车交易市场");
        askCode(host, "13800000001");
        host.type(R.id.et_verify, server.lastCode("13800000001"));
        host.click(R.id.bt_verify);
        Activity merchants = host.until(() -> host.top() instanceof SelectMerchantToLoginActivity);
        List<String> texts = AppHost.texts(merchants);
        assertTrue(texts.toString(), texts.contains("szcx01苏州诚信车行") && texts.contains("szsc_admin苏州二手车交易市场"));

        host.clickText("szsc_admin苏州二手车交易市场");
        host.until(() -> host.top() instanceof BaseTabActivity);
        assertEquals("szsc_admin", server.loginOf(storedCookie()));
    }

    @Test
    public void aWrongCodeAnEmptyPhoneAndAMalformedPhoneAreRefused() {
        StandInServer server = StandInServer.startForApp();
        AppHost host = new AppHost();
        pickMarket(host, "苏州二手车交易市场");
        // Ten digits is one short, so the format check refuses it before any code is sent.
        host.type(R.id.et_tel, "1380000000");
        host.click(R.id.bt_get_verify);
        host.untilToast("手机号格式不正确,请确认后再提交");
        askCode(host, "13800000003");
        // Adds one to the real code and wraps it to six digits, so it is always wrong: 000123
        // becomes 000124 and 999999 becomes 000000.
        String wrong = String.format("%06d", (Integer.parseInt(server.lastCode("13800000003")) + 1) % 1_000_000);
        host.type(R.id.et_verify, wrong);
        host.click(R.id.bt_verify);
        host.untilToast("验证码错误");

        // Clearing the phone leaves the code typed, so only the empty-field check can refuse this
        // attempt.
        host.type(R.id.et_tel, "");
        host.click(R.id.bt_verify);
        host.untilToast("手机号或验证码不能为空");
        assertEquals(LoginActivity.class, host.top().getClass());
        // None of the refused attempts may leave a session stored.
        assertEquals(null, storedCookie());
    }

    @Test
    public void aRestartAfterLoginOpensTheHomeTabs() {
        StandInServer server = StandInServer.startForApp();
        new AppHost().loginAs(server, "苏州二手车交易市场", "13800000003", "姑苏名车汇");
        AppHost again = new AppHost();
        // A second AppHost launches with the cookie from the first login, so home opens without
        // the login screen.
        again.launch();
        again.until(() -> again.top() instanceof BaseTabActivity);
        assertEquals("gsmch02", server.loginOf(storedCookie()));
    }
}
