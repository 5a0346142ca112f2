/*
 * Reports whether a verification code was sent, as a code-and-message bean inside the shared
 * envelope.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 获取验证码
 */
public class GetVerifyCodeResponse extends UsedCarResponseData<GetVerifyCodeResponse.Result> {
    /**
     * code为"200"时验证码已发送
     */
    public static class Result implements Serializable {
        /**
         * Text compared with equals against "200"; null when absent, which matches no success
         * check.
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
