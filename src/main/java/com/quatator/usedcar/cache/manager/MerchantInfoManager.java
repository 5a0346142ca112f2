/*
 * Stores and loads one serialized GetMerchantResponse.Merchant in shared preferences under a
 * single key, using the same singleton-and-serialize pattern as the other managers in this
 * package.
 */
package com.quatator.usedcar.cache.manager;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.datamodel.response.GetMerchantResponse;

import java.io.IOException;

/**
 * 商家信息缓存
 */

public class MerchantInfoManager {
    private static final class MerchantInfoManagerHolder {
        private static final MerchantInfoManager INSTANCE = new MerchantInfoManager();
    }

    private MerchantInfoManager() {
    }

    public static MerchantInfoManager get() {
        return MerchantInfoManagerHolder.INSTANCE;
    }

    public void saveMerchantInfo(GetMerchantResponse.Merchant data) {
        // Catches only IOException; other exceptions from serialization propagate to the caller.
        try {
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.MERCHANT_INFO, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public GetMerchantResponse.Merchant getMerchantInfo() {
        // Every exception, including a failed cast, is logged and mapped to null, so a null result
        // can also mean the read failed.
        try {
            return (GetMerchantResponse.Merchant) SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.MERCHANT_INFO);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
