/*
 * Checks the server's login rules with plain HTTP form posts, without the app. Each post sends the
 * cookie kept from earlier posts in the same test and stores the reply body, so assertions read
 * body and cookie after each call. The first test covers which codes open a phone's merchants. The
 * second covers a session cookie limited to the market in its path, its expiry, re-login answers
 * and logout.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The rules of the stand-in back end that login rests on, over HTTP. */
public class StandInServerRulesTest {

    private final StandInServer server = StandInServer.start(0);
    /**
     * Only the name=value part of the Set-Cookie header seen; null until the server sets one.
     */
    private String cookie;
    private String body;

    @After
    public void stop() {
        server.stop();
    }

    /** Posts the form fields (name, value, ...) with the kept cookie; returns the HTTP status. */
    private int post(String path, String... fields) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Names go in as they are and values URL-encoded, with pairs joined by "&":
            // ("phone","1","type","login") gives "phone=1&type=login". An odd count of arguments
            // fails on fields[i + 1].
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) {
            cookie = set.split(";")[0];
        }
        // Statuses of 400 and above carry their body on the error stream, which may be null; the
        // body is then empty.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return c.getResponseCode();
    }

    @Test
    public void onlyTheLastCodeIssuedToThePhoneOpensItsMerchants() throws IOException {
        post("m1/getValidCode", "phone", "13800000009", "type", "login");
        assertTrue(body, body.contains("该手机号未在本市场备案"));
        post("m1/getValidCode", "phone", "13800000003", "type", "login");
        String code = server.lastCode("13800000003");
        assertNotNull(code);

        // Sends a code other than the issued one, whatever was issued.
        post("m1/getLoginName", "phone", "13800000003", "code", code.equals("000000") ? "000001" : "000000");
        assertTrue(body, body.contains("验证码错误") && !body.contains("gsmch02"));
        // A valid code is tied to its phone: the same code sent for another phone is refused.
        post("m1/getLoginName", "phone", "13800000001", "code", code);
        assertTrue(body, body.contains("验证码错误"));
        post("m1/getLoginName", "phone", "13800000003", "code", code);
        assertTrue(body, body.contains("gsmch02") && !body.contains("szcx01"));
    }

    @Test
    public void theLoginCookieOpensItsOwnMarketUntilItExpires() throws IOException {
        assertEquals(401, post("m1/mobile/trans/count"));
        post("m1/login", "username", "gsmch02", "password", "wrong");
        // A failed login sets no cookie.
        assertEquals(null, cookie);
        post("m1/login", "username", "gsmch02", "password", "mc2024");
        assertEquals(200, post("m1/mobile/trans/count"));
        // The cookie from m1 does not open the same path under m2.
        assertEquals(401, post("m2/mobile/trans/count"));

        server.expireLogins();
        assertEquals(401, post("m1/mobile/trans/count"));
        post("m1/canReLogin", "phone", "13800000003", "loginName", "gsmch02");
        assertTrue(body, body.contains("\"200\"") && body.contains("gsmch02"));
        // After this switch the same question is answered with "300" instead of "200".
        server.setCanReLogin(false);
        post("m1/canReLogin", "phone", "13800000003", "loginName", "gsmch02");
        assertTrue(body, body.contains("\"300\""));

        post("m1/login", "username", "gsmch02", "password", "mc2024");
        post("m1/logout");
        // The cookie is still sent, but logout has ended its session.
        assertEquals(401, post("m1/mobile/trans/count"));
    }
}
