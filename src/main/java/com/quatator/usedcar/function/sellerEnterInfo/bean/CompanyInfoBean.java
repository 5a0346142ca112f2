/*
 * Serializable holder for a recognised business licence: name, address and registration number.
 * orcCompanySuccess fills it from the recognition response body, and the verify screen shows name
 * and reg_num. setReg_num and setIdnumber both write reg_num, so whichever runs last wins.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import java.io.Serializable;

/**
 * 营业执照识别结果
 */
public class CompanyInfoBean implements Serializable {
    private String name;
    private String address;
    private String reg_num;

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

    public String getReg_num() {
        return reg_num;
    }

    public void setReg_num(String reg_num) {
        this.reg_num = reg_num;
    }

    /**
     * 营业执照号即注册号
     */
    public void setIdnumber(String idnumber) {
        this.reg_num = idnumber;
    }
}
