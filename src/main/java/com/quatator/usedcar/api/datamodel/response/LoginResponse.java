package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 登录
 */

public class LoginResponse extends UsedCarResponseData<String> {
}
