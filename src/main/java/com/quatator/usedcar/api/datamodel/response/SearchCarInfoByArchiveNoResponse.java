package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SendCarInfo;

/**
 * 根据档案编号查找车辆信息
 */

public class SearchCarInfoByArchiveNoResponse extends UsedCarResponseData<SendCarInfo> {
}
