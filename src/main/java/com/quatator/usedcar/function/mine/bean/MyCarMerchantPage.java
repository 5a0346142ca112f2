/*
 * Query conditions for a page of merchant filings. There are six optional string filters besides
 * page and size, all set through the constructor or setters with no checks.
 */
package com.quatator.usedcar.function.mine.bean;

import java.io.Serializable;

/**
 * 我的车商分页查询条件，为null的条件不发送
 */
public class MyCarMerchantPage implements Serializable {
    private int page;
    private int size;
    private String loginName;
    private String phone;
    private String name;
    private String isApp;
    private String status;
    private String sort;

    public MyCarMerchantPage() {
    }

    /**
     * There are eight arguments. Page and size come first, then loginName, phone, name, isApp,
     * status and sort. Six of them are adjacent strings that the compiler cannot tell apart when
     * they are misordered.
     */
    public MyCarMerchantPage(int page, int size, String loginName, String phone, String name, String isApp, String status, String sort) {
        this.page = page;
        this.size = size;
        this.loginName = loginName;
        this.phone = phone;
        this.name = name;
        this.isApp = isApp;
        this.status = status;
        this.sort = sort;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
