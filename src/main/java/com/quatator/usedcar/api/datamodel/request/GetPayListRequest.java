/*
 * Builds a paged payment-list query from values copied out of a PayAccountPage, and can narrow the
 * results by payment status.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.function.mine.bean.PayAccountPage;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetPayListRequest extends RequestData {
    private int page;
    private int size;
    private String loginId;
    private String phone;
    private String sort;

    //为1时按支付状态02过滤，否则不过滤
    private int isNotOrYes;

    /**
     * The values are copied here, so later changes to payAccountPage do not reach the request. A
     * null payAccountPage throws at once.
     */
    public GetPayListRequest(PayAccountPage payAccountPage, int isNotOrYes) {
        this.page = payAccountPage.getPage();
        this.size = payAccountPage.getSize();
        this.loginId = payAccountPage.getLoginId();
        this.phone = payAccountPage.getPhone();
        this.sort = payAccountPage.getSort();
        this.isNotOrYes = isNotOrYes;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("p:page", page);
        params.put("p:size", size);
        params.put("loginId", loginId);
        params.put("phone", phone);
        // With isNotOrYes 1 the map gets payStatus between phone and p:sort. With 0 or any other
        // value the key is absent.
        if (isNotOrYes == 1) {
            params.put("payStatus", "02");
        }
        params.put("p:sort", sort);
        return params;
    }
}
