/*
 * Serializable bean describing one app entry from the update feed. HomeModel fills it with Gson
 * and picks the entry whose appkey matches its key.
 */
package com.quatator.usedcar.function.home.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    /**
     * HomeModel compares this value against a fixed key to choose the entry it hands to the view.
     * A null here simply fails that comparison.
     */
    private String appkey;
    private String appname;
    /**
     * Underscored field names are kept as they stand because Gson maps JSON keys to field names by
     * default; renaming a field would leave it null after parsing.
     */
    private String ard_url;
    private String icon;
    private String ios_url;
    private String version_android;
    private String version_ios;
    private String date;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getArd_url() {
        return ard_url;
    }

    public void setArd_url(String ard_url) {
        this.ard_url = ard_url;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getVersion_android() {
        return version_android;
    }

    public void setVersion_android(String version_android) {
        this.version_android = version_android;
    }

    public String getVersion_ios() {
        return version_ios;
    }

    public void setVersion_ios(String version_ios) {
        this.version_ios = version_ios;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
