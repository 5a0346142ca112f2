/*
 * Holds one buyer entry: the int id reads 0 when unset, and target and price are strings stored as
 * given, with price neither parsed nor checked here.
 */
package com.quatator.usedcar.function.buyerEnterInfo.bean;

import java.io.Serializable;

/**
 * 微信录入的买方信息
 */
public class BuyerInfoWeixin implements Serializable {
    private int id;
    private String target;
    private String price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
