/*
 * Serializable identity-card record of name, address, idnumber and endTime, with plain accessors.
 * The verify screen shows only name and idnumber, and only outside the WeChat flow. When the bean
 * itself is absent it prints "--" in place of each value.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import java.io.Serializable;

/**
 * 身份证信息
 */
public class IDCardInfoBean implements Serializable {
    private String name;
    private String address;
    private String idnumber;
    private String endTime;

    public IDCardInfoBean() {
    }

    /**
     * Leaves endTime null; use the four-argument constructor when endTime is known.
     */
    public IDCardInfoBean(String name, String address, String idnumber) {
        this.name = name;
        this.address = address;
        this.idnumber = idnumber;
    }

    public IDCardInfoBean(String name, String address, String idnumber, String endTime) {
        this.name = name;
        this.address = address;
        this.idnumber = idnumber;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
