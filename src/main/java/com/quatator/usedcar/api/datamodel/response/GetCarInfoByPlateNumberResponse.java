/*
 * Response type whose data payload is a single SendCarInfo object.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SendCarInfo;

public class GetCarInfoByPlateNumberResponse extends UsedCarResponseData<SendCarInfo> {
}
