/*
 * Caches the logged-in user's UserInfo as a serialized object in shared preferences, with save,
 * clear and get all working on one key through a singleton.
 */
package com.quatator.usedcar.cache.manager;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.function.login.bean.UserInfo;

import java.io.IOException;

/**
 * 用户登录的成功信息缓存管理器
 */

public class UserInfoManager {
    private static final class UserInfoManagerHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    private UserInfoManager() {
    }

    public static UserInfoManager get() {
        return UserInfoManagerHolder.INSTANCE;
    }

    public void saveUserInfo(UserInfo data) {
        try {
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_INFO, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空数据
     */
    public void clearUserInfo() {
        try {
            // Clears by writing null through putSerialize rather than removing the key; only
            // IOException is caught.
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_INFO, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public UserInfo getUserInfo() {
        try {
            // Any read failure, including a stored value of the wrong type, is logged and falls
            // through to null, so a null result may mean the read failed.
            return (UserInfo) SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_INFO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
