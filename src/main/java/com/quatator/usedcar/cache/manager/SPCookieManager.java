/*
 * Persists one OkHttp cookie in shared preferences by wrapping it in SerializableOkHttpCookies,
 * and hands it back as a list. Each save replaces the stored wrapper, so the list from getCookies
 * holds at most one cookie. isHasCookie and clearCookie both work on that same key.
 */
package com.quatator.usedcar.cache.manager;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.cookie.SerializableOkHttpCookies;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * cookie信息管理类，将统一的cookie信息，进行整体管理。而不能从SP中直接拿cookie
 */

public class SPCookieManager {
    private SPCookieManager() {

    }

    public static SPCookieManager get() {
        return CookieManagerHolder.COOKIE_MANAGER;
    }

    /**
     * 保存cookie
     */
    public void saveCookie(Cookie cookie) {
        try {
            // Only the wrapper is written, and it overwrites any earlier cookie stored under the
            // same key.
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.COOKIE_KEY, new SerializableOkHttpCookies(cookie));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取cookie
     */
    public List<Cookie> getCookies() {
        // The list starts empty and stays empty when nothing is stored or the read throws, so
        // callers never receive null.
        List<Cookie> cookies = new ArrayList<>();
        try {
            SerializableOkHttpCookies serializableOkHttpCookies = (SerializableOkHttpCookies) SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.COOKIE_KEY);
            if (serializableOkHttpCookies != null) {
                cookies.add(serializableOkHttpCookies.getCookies());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookies;
    }


    public boolean isHasCookie() {
        // Relies on getCookies, so a read error counts the same as having no cookie.
        return !StringUtils.isEmpty(getCookies());
    }


    /**
     * 清空cookie
     */
    public void clearCookie() {
        try {
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.COOKIE_KEY, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static class CookieManagerHolder {
        private static final SPCookieManager COOKIE_MANAGER = new SPCookieManager();
    }
}
