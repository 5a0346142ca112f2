/*
 * Wraps the outcome of deleting a car listing as a code-and-message bean inside the shared
 * envelope.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 删除车源
 */
public class DeleteTradeResponse extends UsedCarResponseData<DeleteTradeResponse.ResponseData> {
    /**
     * code为"200"时删除成功
     */
    public static class ResponseData implements Serializable {
        /**
         * Text status, compared by value with equals; null when absent.
         */
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
