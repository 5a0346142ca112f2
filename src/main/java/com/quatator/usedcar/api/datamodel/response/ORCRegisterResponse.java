/*
 * Response type using the raw UsedCarResponseData with no declared payload type.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

public class ORCRegisterResponse extends UsedCarResponseData {
}
