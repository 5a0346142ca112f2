/*
 * Builds a paged people-list query for a merchant from four constructor values, which are sent as
 * given.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetRecordPeopleListRequest extends RequestData {
    private String merchantId;
    private int page;
    private int pageSize;
    private String sortType;

    public GetRecordPeopleListRequest(String merchantId, int page, int pageSize, String sortType) {
        this.merchantId = merchantId;
        this.page = page;
        this.pageSize = pageSize;
        this.sortType = sortType;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        // The merchant id goes under "id". Paging uses the plain page, pageSize and sortType keys
        // rather than the p: prefixed keys of the other list requests here.
        params.put("id", merchantId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("sortType", sortType);
        return params;
    }
}
