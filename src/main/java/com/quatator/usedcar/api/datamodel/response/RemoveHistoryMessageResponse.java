/*
 * Response whose payload type, HistoryMessageResponseData, is an empty Serializable class, so the
 * payload carries no readable fields.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

import java.io.Serializable;

/**
 * 删除历史消息
 */

public class RemoveHistoryMessageResponse extends UsedCarResponseData<RemoveHistoryMessageResponse.HistoryMessageResponseData> {
    public static class HistoryMessageResponseData implements Serializable {
    }
}
