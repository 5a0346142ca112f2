/*
 * Holds only a lazily created singleton reached through get(); it stores and loads nothing.
 */
package com.quatator.usedcar.cache.manager;

/**
 * 提交卖家信息的本地缓存管理对象
 */

public class SubmitSellerInfoManager {
    private static class SubmitSellerInfoManagerHolder {
        private static final SubmitSellerInfoManager SUBMIT_SELLER_INFO_MANAGER = new SubmitSellerInfoManager();
    }

    private SubmitSellerInfoManager() {
    }

    public static SubmitSellerInfoManager get() {
        return SubmitSellerInfoManagerHolder.SUBMIT_SELLER_INFO_MANAGER;
    }
}
