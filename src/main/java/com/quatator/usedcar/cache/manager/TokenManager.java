/*
 * Keeps one long value, the token's validity time, in shared preferences and reads it back with 0
 * as the default.
 */
package com.quatator.usedcar.cache.manager;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.usedcar.SPKeyPool;

/**
 * token的有效时间缓存
 */

public class TokenManager {
    private static final class TokenManagerHolder {
        private static final TokenManager INSTANCE = new TokenManager();
    }

    private TokenManager() {
    }

    public static TokenManager get() {
        return TokenManagerHolder.INSTANCE;
    }

    /**
     * 保存本次的token有效使用时间
     */
    public void saveTokenTime(long tokenTime) {
        try {
            // Catches every exception, so a failed write is only logged.
            SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.TOKEN_TIME, tokenTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getTokenTime() {
        try {
            // 0L is returned both when the key is absent and when the read throws, so 0 means no
            // usable time.
            return SPUtils.getLong(SPKeyPool.Howie.class, SPKeyPool.Howie.TOKEN_TIME, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
