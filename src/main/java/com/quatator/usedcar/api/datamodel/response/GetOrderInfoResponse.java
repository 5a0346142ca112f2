package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 获取支付信息
 */
public class GetOrderInfoResponse extends UsedCarResponseData<String> {

}
