package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 会员电话验证，body为剩余优惠券数量
 */
public class CheckVipPhoneResponse extends UsedCarResponseData<String> {

}
