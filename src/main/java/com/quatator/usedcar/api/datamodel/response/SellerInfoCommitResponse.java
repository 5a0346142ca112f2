package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 卖家车源提交
 */

public class SellerInfoCommitResponse extends UsedCarResponseData {
}
