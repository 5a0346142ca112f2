package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * IC卡交易记录，与账户交易记录同结构
 */
public class GetICCardTradeInfoResponse extends UsedCarResponseData<GetAccountRecordResponse.PageInfo> {

}
