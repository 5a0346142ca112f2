package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 检查车牌号是否规范
 */

public class CheckPlateNumResponse extends UsedCarResponseData {
}
