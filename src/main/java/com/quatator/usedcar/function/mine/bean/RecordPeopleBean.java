/*
 * Holds one filed person: name, phone and a disableSign flag kept as a string, with no fixed
 * values defined here.
 */
package com.quatator.usedcar.function.mine.bean;

import java.io.Serializable;

/**
 * 备案人员
 */
public class RecordPeopleBean implements Serializable {
    private String name;
    private String phone;
    private String disableSign;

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

    public String getDisableSign() {
        return disableSign;
    }

    public void setDisableSign(String disableSign) {
        this.disableSign = disableSign;
    }
}
