/*
 * Reports the result of an identity card check as a code-and-message bean inside the shared
 * envelope.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 身份证核验
 */
public class VerifyIdCardResponse extends UsedCarResponseData<VerifyIdCardResponse.Result> {
    /**
     * code为"200"时身份信息核验通过
     */
    public static class Result implements Serializable {
        /**
         * A String, so compare it with equals("200"); null when absent.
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
