/*
 * Requests Alipay payment info for one order, sending the int archivesNo under the key id.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取支付宝支付信息<p>
 */
public class GetAliPayInfoRequest extends RequestData {

    private int archivesNo;//订单id

    public GetAliPayInfoRequest(int archivesNo) {
        this.archivesNo = archivesNo;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", archivesNo);
        return data;
    }
}
