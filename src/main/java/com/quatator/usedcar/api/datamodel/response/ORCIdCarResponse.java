/*
 * Response type whose data payload is a single IDCardInfoBean object.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;

public class ORCIdCarResponse extends UsedCarResponseData<IDCardInfoBean> {
}
