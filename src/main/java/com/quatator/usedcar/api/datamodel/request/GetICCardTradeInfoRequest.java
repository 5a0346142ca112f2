/*
 * Bundles an AccountRecord with a page number, page size and sort order for an IC card trade
 * query.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.function.mine.bean.AccountRecord;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取ic卡交易记录<p>
 */
public class GetICCardTradeInfoRequest extends RequestData {

    private AccountRecord accountRecord;
    private int page;
    private int pageSize;
    private String sortType;

    public GetICCardTradeInfoRequest(AccountRecord accountRecord, int page, int pageSize, String sortType) {
        this.accountRecord = accountRecord;
        this.page = page;
        this.pageSize = pageSize;
        this.sortType = sortType;
    }

    /**
     * Unlike the other list requests here, the keys page, pageSize and sortType have no p: prefix.
     * The whole AccountRecord object goes in as one value instead of being split into its fields.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("accountRecord", accountRecord);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("sortType", sortType);
        return map;
    }
}
