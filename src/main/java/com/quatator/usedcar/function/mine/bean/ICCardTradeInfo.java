/*
 * Holds one account trade record. All six fields, including amounts and time, are strings set
 * through setters, and nothing is parsed or checked here.
 */
package com.quatator.usedcar.function.mine.bean;

import java.io.Serializable;

/**
 * 账户交易记录，createTime为毫秒时间戳
 */
public class ICCardTradeInfo implements Serializable {
    private String id;
    private String orderNo;
    private String type;
    /**
     * Both amounts are text. Any sum or comparison must parse them first, and a blank or
     * non-numeric value fails at that point.
     */
    private String amount;
    private String payAmount;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
