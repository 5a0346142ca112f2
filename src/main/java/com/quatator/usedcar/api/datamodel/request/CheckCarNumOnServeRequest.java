/*
 * Carries a card number for a car-count query but sends no parameters: buildRequest returns an
 * empty map, and cardNo is reachable only through its getter and setter.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取租赁车数量<p>
 */
public class CheckCarNumOnServeRequest extends RequestData {

    private String cardNo;

    public CheckCarNumOnServeRequest(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * The card number is not placed in this map.
     */
    @Override
    public Map<String, Object> buildRequest() {
        return new LinkedHashMap<>();
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
