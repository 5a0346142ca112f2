/*
 * Query conditions for a page of orders waiting for a signature: page, size, phone and sort, with
 * sort last in the constructor.
 */
package com.quatator.usedcar.function.mine.bean;

import java.io.Serializable;

/**
 * 待签名订单分页查询条件
 */
public class ReSignListPage implements Serializable {
    private int page;
    private int size;
    private String phone;
    private String sort;

    public ReSignListPage() {
    }

    public ReSignListPage(int page, int size, String phone, String sort) {
        this.page = page;
        this.size = size;
        this.phone = phone;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
