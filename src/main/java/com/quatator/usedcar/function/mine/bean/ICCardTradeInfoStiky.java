/*
 * Holds one row of the trade list, which is either a record row or a month header row, told apart
 * by type. StickyRecyclerView walks these rows upwards from the first visible one until it finds a
 * header, to pick the top view.
 */
package com.quatator.usedcar.function.mine.bean;

import java.io.Serializable;

/**
 * 交易记录列表项，type为item（记录）或sticky（月份标题）
 */
public class ICCardTradeInfoStiky implements Serializable {
    private String name;
    private String data;
    private String amount;
    private String id;
    private String consumeType;
    /**
     * StickyRecyclerView compares this with "sticky" using equals, so the match is case-sensitive
     * and a null type counts as a record row.
     */
    private String type;

    public ICCardTradeInfoStiky() {
    }

    /**
     * The argument order is name, data, amount, id, consumeType, type. All six are strings, so the
     * compiler cannot catch two swapped arguments.
     */
    public ICCardTradeInfoStiky(String name, String data, String amount, String id, String consumeType, String type) {
        this.name = name;
        this.data = data;
        this.amount = amount;
        this.id = id;
        this.consumeType = consumeType;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
