package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;

import java.util.List;

/**
 * 获取图片列表
 */
public class GetPhotoConfigResponse extends UsedCarResponseData<List<TakePictureType>> {
}
