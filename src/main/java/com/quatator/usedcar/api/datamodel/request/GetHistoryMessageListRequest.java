/*
 * Copies the paging, sort and user fields of a HistoryMessagePage into a query for the message
 * history.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.function.mine.bean.HistoryMessagePage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：历史消息列表请求<p>
 */
public class GetHistoryMessageListRequest extends RequestData {

    private HistoryMessagePage page;

    public GetHistoryMessageListRequest(HistoryMessagePage page) {
        this.page = page;
    }

    /**
     * Paging keys use the p: prefix, like the other list requests. page must be non-null, and its
     * values are read afresh on each build.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("p:page", page.getPage());
        param.put("p:size", page.getSize());

        param.put("loginName", page.getLoginName());
        param.put("phone", page.getPhone());
        param.put("p:sort", page.getSort());
        return param;
    }
}
