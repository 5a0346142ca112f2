package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.login.bean.MarketBean;

import java.util.List;

/**
 * 获取市场列表
 */

public class GetMarketListResponse extends UsedCarResponseData<List<MarketBean>> {
}
