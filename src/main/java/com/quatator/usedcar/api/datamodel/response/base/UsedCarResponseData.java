/*
 * Models a server reply that carries an integer status code alongside the message and body
 * inherited from ResponseData, and judges whether an exchange succeeded from that code alone.
 */
package com.quatator.usedcar.api.datamodel.response.base;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;

/**
 * 网络返回数据的基类
 */
public class UsedCarResponseData<T> extends ResponseData {
    /**
     *{"code":200,"message":"","xxx":[]}
     */
    protected int code;


    public int getCode() {
        return code;
    }


    public void setCode(int code) {
        this.code = code;
    }

    @Override
    protected void updateBaseEntity(ResponseData data) {
        // Throws ClassCastException unless data is a UsedCarResponseData.
        UsedCarResponseData object = (UsedCarResponseData) data;
        this.code = object.getCode();
        this.message = object.getMessage();
        this.body = object.getBody();
    }


    /**
     * 判断交互是否成功
     */
    @Override
    public boolean isOperationSuccessful() {
        // Only 200 counts as success, so a code that was never set stays 0 and reads as a failure.
        return 200 == code;
    }

}
