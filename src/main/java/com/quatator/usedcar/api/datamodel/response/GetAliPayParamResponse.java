package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 获取支付宝支付参数，body为签名后的订单串
 */
public class GetAliPayParamResponse extends UsedCarResponseData<String> {

}
