package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.home.bean.CarInfo;

/**
 * 远程签名pdf，生成新的pdf
 */

public class SignPDFResponse extends UsedCarResponseData<CarInfo> {
}
