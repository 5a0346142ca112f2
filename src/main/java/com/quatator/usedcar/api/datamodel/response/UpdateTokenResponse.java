package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 更新推送token
 */
public class UpdateTokenResponse extends UsedCarResponseData<String> {

}
