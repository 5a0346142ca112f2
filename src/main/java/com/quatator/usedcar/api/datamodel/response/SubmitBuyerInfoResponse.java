package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.home.bean.CarInfo;

/**
 * 提交买家车源信息响应
 */
public class SubmitBuyerInfoResponse extends UsedCarResponseData<CarInfo> {
}
