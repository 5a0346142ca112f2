/*
 * Response type whose data payload is a single DrivingLicenseInfoBean object.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.sellerEnterInfo.bean.DrivingLicenseInfoBean;

public class ORCDrivingLicenseResponse extends UsedCarResponseData<DrivingLicenseInfoBean> {
}
