/*
 * Builds a paged query of IC card records for one card, with optional start and end times, twenty
 * records per page, newest first by createTime.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取IC卡记录<p>
 */
public class GetAccountRecordRequest extends RequestData {

    private static final String DESC_SORT_TYPE = "createTime,desc";
    private static final String ASC_SORT_TYPE = "createTime,asc";

    private String cardNo;
    private String start;//起始时间
    private String end;//结束时间
    private int page;
    /**
     * Fixed at 20, since no constructor or setter changes it.
     */
    private int pageSize = 20;
    private String sortType = DESC_SORT_TYPE;

    public GetAccountRecordRequest(int page, String cardNo, String start, String end) {
        this.cardNo = cardNo;
        this.start = start;
        this.end = end;
        this.page = page;
    }

    /**
     * start and end are added only when they are non-null and non-empty, so an open range leaves
     * the key out instead of sending a blank. For page 2 with no times, the map holds cardNo, then
     * p:page=2, p:size=20 and p:sort=createTime,desc.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("cardNo", cardNo);
        if (!StringUtils.isNullOrEmpty(start)) {
            param.put("start", start);
        }
        if (!StringUtils.isNullOrEmpty(end)) {
            param.put("end", end);
        }
        param.put("p:page", page);
        param.put("p:size", pageSize);
        param.put("p:sort", sortType);
        return param;
    }
}
