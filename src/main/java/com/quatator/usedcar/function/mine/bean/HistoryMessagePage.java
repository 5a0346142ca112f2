/*
 * Query conditions for a page of history messages: page number, page size, sort, login name and
 * phone. Each is set through the constructor or setters, and none is validated.
 */
package com.quatator.usedcar.function.mine.bean;

import java.io.Serializable;

/**
 * 历史消息分页查询条件
 */
public class HistoryMessagePage implements Serializable {
    private int page;
    private int size;
    private String sort;
    private String loginName;
    private String phone;

    public HistoryMessagePage() {
    }

    /**
     * The argument order is page, size, sort, loginName, phone. Sort comes third here, while the
     * other page classes in this package take it last.
     */
    public HistoryMessagePage(int page, int size, String sort, String loginName, String phone) {
        this.page = page;
        this.size = size;
        this.sort = sort;
        this.loginName = loginName;
        this.phone = phone;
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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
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
}
