/*
 * Builds a paged, filtered list query against a dealer login name. The MyCarMerchantPage is read
 * each time the map is built, not copied at construction.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.function.mine.bean.MyCarMerchantPage;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyCarMerchantListRequest extends RequestData {
    private MyCarMerchantPage page;

    public MyCarMerchantListRequest(MyCarMerchantPage page) {
        this.page = page;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("p:page", page.getPage());
        params.put("p:size", page.getSize());
        params.put("dealers.loginName", page.getLoginName());
        //中介
        params.put("middleMan.type", "01");
        if (page.getPhone() != null) {
            params.put("middleMan.phone", page.getPhone());
        }
        if (page.getName() != null) {
            params.put("middleMan.name", page.getName());
        }
        if (page.getIsApp() != null) {
            params.put("isApp", page.getIsApp());
        }
        if (page.getStatus() != null) {
            params.put("status", page.getStatus());
        }
        params.put("p:sort", page.getSort());
        return params;
    }
}
