/*
 * Builds a nested request map in which the buyer's id, target and price go under data, alongside
 * an empty file map and a fixed appKey.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfoWeixin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：推送客户到个微<p>
 */
public class BuyerInfoWeixinRequest extends RequestData {

    private BuyerInfoWeixin infoWeixin;

    public BuyerInfoWeixinRequest(BuyerInfoWeixin infoWeixin) {
        this.infoWeixin = infoWeixin;
    }

    /**
     * infoWeixin must be non-null, or the first getter call throws NullPointerException. The empty
     * file map is added on every call, so the file key is always present.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", this.infoWeixin.getId());
        info.put("target", this.infoWeixin.getTarget());
        info.put("price", this.infoWeixin.getPrice());
        param.put("data", info);

        param.put("file", new LinkedHashMap<>());
        param.put("appKey", "123");

        return param;
    }
}
