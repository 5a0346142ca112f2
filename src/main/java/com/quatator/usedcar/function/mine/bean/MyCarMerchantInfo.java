/*
 * Holds one merchant filing entry: the agent, a date-time string, and isApp and status codes as
 * strings. The agent in turn holds a name, phone, certificate code and a photo reference. The
 * nested classes are static and serializable, so the whole tree can be serialized with its parent.
 */
package com.quatator.usedcar.function.mine.bean;

import java.io.Serializable;

/**
 * 我的车商（经纪人备案）
 */
public class MyCarMerchantInfo implements Serializable {
    /**
     * May be null if it was never set. The name, phone and photo are reached through it, so
     * callers should check it first.
     */
    private MiddleMan middleMan;
    private String dateTime;
    /**
     * Both are kept as raw strings, and no values for them are defined here.
     */
    private String isApp;
    private String status;

    public MiddleMan getMiddleMan() {
        return middleMan;
    }

    public void setMiddleMan(MiddleMan middleMan) {
        this.middleMan = middleMan;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 经纪人
     */
    public static class MiddleMan implements Serializable {
        private String name;
        private String phone;
        private String certCode;
        /**
         * Refers to the filing photo only by the id held in RegPhoto, not by image data.
         */
        private RegPhoto regPhoto;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCertCode() {
            return certCode;
        }

        public void setCertCode(String certCode) {
            this.certCode = certCode;
        }

        public RegPhoto getRegPhoto() {
            return regPhoto;
        }

        public void setRegPhoto(RegPhoto regPhoto) {
            this.regPhoto = regPhoto;
        }
    }

    /**
     * 备案照片
     */
    public static class RegPhoto implements Serializable {
        /**
         * An int, so an unset id reads as 0.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
