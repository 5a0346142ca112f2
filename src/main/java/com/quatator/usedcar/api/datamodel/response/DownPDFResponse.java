package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 下载pdf
 */

public class DownPDFResponse extends UsedCarResponseData {
}
