/*
 * Builds a paged car-list query whose filter key is chosen by the caller, adding extra keys from
 * the cached market info and user info. It fetches twenty cars per page, newest first.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.UserInfoManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取车辆列表接口<p>
 */
public class GetCarListRequest extends RequestData {

    private static final String DESC_SORT_TYPE = "createTime,desc";
    private static final String ASC_SORT_TYPE = "createTime,asc";
    private String tag;//状态类型，如inStatus-入库状态，outStatus-出库状态
    private String status;
    private int page;
    private int pageSize = 20;
    private String sortType = DESC_SORT_TYPE;
    private boolean isDealers;
    private String time;

    public GetCarListRequest(String tag, String status, String time, int page, boolean isDealers) {
        this.tag = tag;
        this.status = status;
        this.page = page;
        this.time = time;
        this.isDealers = isDealers;
    }

    /**
     * tag is used as the key and status as its value; for example, tag outStatus with status 2
     * gives outStatus=2. getMarketInfo is called on every build, so it must not return null.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put(tag, status);
        //市场为app可购买且查询全部出库状态时，额外传入库状态“4”
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsAppBuyer())
                && "outStatus".equals(tag) && "-".equals(status)) {
            param.put("inStatus", "4");
        }
        param.put("p:page", page);
        param.put("p:size", pageSize);
        param.put("p:sort", sortType);
        // For dealers, the cached user's contact id is added as a filter, so the user info and its
        // contact must both be set.
        if (isDealers) {
            param.put("contact.id", UserInfoManager.get().getUserInfo().getContact().getId());
        }
        // time is used only for status 1_ (as inReviewTime) or 11 (as outReivewTime), and any
        // other status ignores it. status must be non-null here whenever time is non-empty.
        if (!StringUtils.isNullOrEmpty(time)) {
            if (status.equals("1_")) {
                param.put("inReviewTime", time);
            } else if (status.equals("11")) {
                param.put("outReivewTime", time);
            }
        }
        return param;
    }
}
