/*
 * Stores and loads a single serialized MarketBean in shared preferences under one key, through a
 * lazily created singleton.
 */
package com.quatator.usedcar.cache.manager;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.function.login.bean.MarketBean;

import java.io.IOException;

/**
 * 市场信息缓存
 */

public class MarketInfoManager {
    private static final class MarketInfoManagerHolder {
        private static final MarketInfoManager INSTANCE = new MarketInfoManager();
    }

    private MarketInfoManager() {
    }

    public static MarketInfoManager get() {
        return MarketInfoManagerHolder.INSTANCE;
    }

    public void saveMarketInfo(MarketBean data) {
        // Only IOException is caught here, so any other exception from putSerialize reaches the
        // caller.
        try {
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.MARKET_INFO, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public MarketBean getMarketInfo() {
        // Any failure, including a ClassCastException from the stored value, is logged and
        // returned as null, so callers must check for null.
        try {
            return (MarketBean) SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.MARKET_INFO);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
