/*
 * Response type whose data payload is a single CompanyInfoBean object.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;

public class ORCCompanyResponse extends UsedCarResponseData<CompanyInfoBean> {
}
