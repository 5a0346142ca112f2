package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 退出登录
 */

public class LogoutResponse extends UsedCarResponseData<String> {
}
