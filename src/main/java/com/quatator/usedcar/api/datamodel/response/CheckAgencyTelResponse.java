package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 查询代办人电话是否正确
 */

public class CheckAgencyTelResponse extends UsedCarResponseData<CheckSellerTelResponse.RecordMan> {
}
