package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 根据车牌号搜索
 */

public class SearchCarInfoByPlateNumResponse extends UsedCarResponseData<GetCarListResponse.PageInfo> {
}
