/*
 * Builds a paged record query for one status. The page size is fixed at 10 and the sort field is
 * picked from the status.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetRecordManagerRequest extends RequestData {
    private String status;
    private int page;
    private int pageSize = 10;
    private static final String DESC_SORT_TYPE = "createTime,desc";
    private String sortType = DESC_SORT_TYPE;

    /**
     * Any other status, including null, keeps the createTime,desc default. For example, "01" sorts
     * by arriveTime,desc.
     */
    public GetRecordManagerRequest(String status, int page) {
        this.status = status;
        this.page = page;
        // 00:已提交 01:已交车 02:已签收
        if ("00".equals(status)) {
            sortType = "sendTime,desc";
        }else if ("01".equals(status)) {
            sortType = "arriveTime,desc";
        }else if ("02".equals(status)) {
            sortType = "signTime,desc";
        }
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("status", status);
        params.put("p:page",page);
        params.put("p:size", pageSize);
        params.put("p:sort", sortType);
        return params;
    }
}
