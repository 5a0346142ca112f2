/*
 * Holds SharedPreferences key names as static string constants grouped in nested abstract classes.
 * MyApplication passes this class to SPUtils.initSPKeyPoolClass. Every key's string value equals
 * its field name.
 */
package com.quatator.usedcar;

/**
 * sharedPreferences 键值对池
 */
public class SPKeyPool {

    /**
     * Declares no keys.
     */
    public static abstract class Symb {

    }

    /**
     * Each string is the name under which a value is saved. Changing one makes entries written
     * under the old string unreachable. Two constants sharing a string would read and write the
     * same entry.
     */
    public static abstract class Howie {
        public static String PHONE = "PHONE";//手机号码
        public static String SR_B_NAME = "SR_B_NAME";//用户名
        public static String LOGIN_ID = "LOGIN_ID";//用户唯一标识
        public static String USER_NAME = "USER_NAME";//用户真实姓名
        public static String SR_B_KEY = "SR_B_KEY";//用户电子商场权限key
        public static String MARKET_INFO = "MARKET_INFO";//电子商场信息
        public static String MARKET = "MARKET";//电子商场
        public static String MERCHANT_INFO = "MERCHANT_INFO";//商户信息
        public static String BLUETOOTH_MAC = "BLUETOOTH_MAC";//蓝牙打印MAC地址
        public static String BLUETOOTH_TYPE = "BLUETOOTH_TYPE";//蓝牙打印型号
        public static String TOKEN_TIME = "TOKEN_TIME";//token时间
        public static String INIT_PAY_ACCOUNT_TIPS = "INIT_PAY_ACCOUNT_TIPS";//第一次绑定支付账号提示
        public static String INIT_RESIGN_LIST_TIPS = "INIT_RESIGN_LIST_TIPS";//第一次签约账号提示
        public static String CERTIFICATE_INFO = "CERTIFICATE_INFO";//证书信息
        public static String FILINGINFO_INFO = "FILINGINFO_INFO";//登记材料信息
        public static String COOKIE_KEY = "COOKIE_KEY";//COOKIE
        public static String USER_PRIVACY_PROTOCOL = "USER_PRIVACY_PROTOCOL";//用户协议
        public static String DRIVINGLICENSEINFOBEAN = "DRIVINGLICENSEINFOBEAN";//驾驶证信息



        public static String USER_INFO = "USER_INFO";//用户信息
        public static String COMPANYINFOBEAN = "COMPANYINFOBEAN";//企业信息
        public static String IDCARDINFOBEAN = "IDCARDINFOBEAN";//身份证信息
        public static String ISFIRSTOPENICCARDTRADEINFOACTIVITY = "ISFIRSTOPENICCARDTRADEINFOACTIVITY";//第一次进入IC卡业务注销页面
        public static String ISFIRSTOPENAVATARPHOTOACTIVITY = "ISFIRSTOPENAVATARPHOTOACTIVITY";//第一次进入头像采集
        public static String ISFIRSTOPENSELLERPHOTOACTIVITY = "ISFIRSTOPENSELLERPHOTOACTIVITY";//第一次进入卖家摄像头
    }

}
