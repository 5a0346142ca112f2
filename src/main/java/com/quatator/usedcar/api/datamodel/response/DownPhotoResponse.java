package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 下载图片
 */

public class DownPhotoResponse extends UsedCarResponseData {
}
