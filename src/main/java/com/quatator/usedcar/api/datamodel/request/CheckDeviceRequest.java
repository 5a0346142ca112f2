package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：校验读卡器是否可用<p>
 */
public class CheckDeviceRequest extends RequestData {
    private String mac;

    public CheckDeviceRequest(String mac) {
        this.mac = mac;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("mac", mac);
        return param;
    }
}
