/*
 * Fetches the server's clock, wrapped as a one-field bean inside the shared envelope.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 获取服务器时间
 */
public class GetCurrentDateResponse extends UsedCarResponseData<GetCurrentDateResponse.CurrentDate> {
    /**
     * 服务器当前时间
     */
    public static class CurrentDate implements Serializable {
        /**
         * A String whose format is set by the server, so callers parse it themselves.
         */
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
