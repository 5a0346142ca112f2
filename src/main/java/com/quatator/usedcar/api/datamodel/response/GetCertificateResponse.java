package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.sellerEnterInfo.bean.Certificate;

import java.util.ArrayList;

/**
 * 获取证件类型
 */

public class GetCertificateResponse extends UsedCarResponseData<ArrayList<Certificate>> {
}
