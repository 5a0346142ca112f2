package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 从待付款列表中移除
 */

public class RemoveNotPayResponse extends UsedCarResponseData<String> {
}
