package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.home.bean.CarInfo;

/**
 * 卖家车源提交
 */

public class SubmitSellerInfoResponse extends UsedCarResponseData<CarInfo> {
}
