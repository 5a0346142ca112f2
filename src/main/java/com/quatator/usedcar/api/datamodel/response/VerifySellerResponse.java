/*
 * Reports whether the seller's verification code matched, as a code-and-message bean inside the
 * shared envelope.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 校验卖方验证码
 */
public class VerifySellerResponse extends UsedCarResponseData<VerifySellerResponse.Result> {
    /**
     * code为"200"时验证码正确
     */
    public static class Result implements Serializable {
        /**
         * A String compared with equals; null when absent, which never equals "200".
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
