/*
 * Resolves the server base URL from the selected market and caches that market in a static field.
 * setHttpBaseUrl fills and persists the field, and getHttpBaseUrl restores it lazily from
 * MarketInfoManager. convertHttpUrlByApi and getPicUrl build on that base, and the feature checks
 * read flags from the stored market info.
 */
package com.quatator.usedcar.api;

import cn.almevik.androidsupport.client.AndroidSupportSettings;

import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.function.login.bean.MarketBean;

public class AppClientSetting extends AndroidSupportSettings {

    public static final String API_VERSION = "1.0";

    public static final String BLUETOOTH_DEVICE_TYPE_NULL = "0";
    public static final String BLUETOOTH_DEVICE_TYPE_OLD = "1";
    public static final String BLUETOOTH_DEVICE_TYPE_NEW = "2";

    /**
     * Joins the base and the relative url with one slash. For example, base B and url "car/list"
     * give "B/car/list".
     */
    public static String convertHttpUrlByApi(String url) {
        return String.format(getHttpBaseUrl() + "/%s", url);
    }

    private static MarketBean market;

    /**
     * Stores the market in the static cache, which getHttpBaseUrl returns from then on, and also
     * saves it through MarketInfoManager.
     */
    public static void setHttpBaseUrl(MarketBean market) {
        AppClientSetting.market = market;
        MarketInfoManager.get().saveMarketInfo(market);
    }

    public static String getPicUrl() {
        return getHttpBaseUrl() + "/common/download/";
    }

    /**
     * Loads from MarketInfoManager only while the cache is empty. If the load throws, the stack
     * trace is printed, the field stays null, and the method returns null.
     */
    public static String getHttpBaseUrl() {
        if (market == null) {
            try {
                market = MarketInfoManager.get().getMarketInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (market != null) {
            return market.getUrl();
        } else {
            return null;
        }
    }

    /**
     * Reads the stored market info directly, not the cached field. Only the exact string "1"
     * counts as enabled.
     */
    public static boolean isMessage() {
        return MarketInfoManager.get().getMarketInfo().getIsMessage().equals("1");
    }

    public static boolean isReadCard() {
        return MarketInfoManager.get().getMarketInfo().getIsReadCar().equals("1");
    }

    public static boolean isCheckFace() {
        return MarketInfoManager.get().getMarketInfo().getIsCheckFace().equals("1");
    }

    public static boolean isSign() {
        return MarketInfoManager.get().getMarketInfo().getIsSign().equals("1");
    }

    /**
     * Returns BLUETOOTH_DEVICE_TYPE_NEW every time, without checking any market setting.
     */
    public static String blueToothDeviceType() {
        return BLUETOOTH_DEVICE_TYPE_NEW;
    }


    /**
     * The system property "usedcar.marketListBaseUrl" points the market list at another server.
     */
    public static String getMarketListBaseUrl() {
        // When the property is not set, the built-in default is returned.
        return System.getProperty("usedcar.marketListBaseUrl", "http://www.market-list.example/");
    }
}
