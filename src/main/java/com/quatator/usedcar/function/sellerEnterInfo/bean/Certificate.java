/*
 * Serializable pair of a certificate type's name and code; both fields start null, since there is
 * no constructor, and change only through the setters.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import java.io.Serializable;

/**
 * 证件类型
 */
public class Certificate implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
