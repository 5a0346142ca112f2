/*
 * Builds a paged list query from a ReSignListPage, always sending page, size, phone and sort in
 * that order. The page object is read each time buildRequest runs, not copied at construction.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.function.mine.bean.ReSignListPage;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReSignInfoListRequest extends RequestData {
    private ReSignListPage page;

    public ReSignInfoListRequest(ReSignListPage page) {
        this.page = page;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("p:page", page.getPage());
        params.put("p:size", page.getSize());
        params.put("phone", page.getPhone());
        params.put("p:sort", page.getSort());
        return params;
    }
}
