package com.quatator.usedcar.api.constant;

/**
 * <p>文件描述：对外广播广播常量池类<p>
 */
public class ActionConstant {

    /**
     * 更新action
     */
    public static final String UPDATE_ACTION = "com.quatator.usedcar.UPDATE_ACTION";

    /**
     * 注销登录action
     */
    public static final String LOGOUT_ACTION = "com.quatator.usedcar.LOGOUT_ACTION";
}
