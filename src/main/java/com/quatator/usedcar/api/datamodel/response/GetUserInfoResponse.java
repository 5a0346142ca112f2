package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.login.bean.UserInfo;

/**
 * 获取个人信息
 */

public class GetUserInfoResponse extends UsedCarResponseData<UserInfo> {
}
