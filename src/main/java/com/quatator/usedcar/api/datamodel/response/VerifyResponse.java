/*
 * Returns the result of checking the login code. The body bean has a status code, a message and
 * the merchants registered to the phone, typed with the merchant bean from GetMerchantResponse.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 校验登录验证码
 */
public class VerifyResponse extends UsedCarResponseData<VerifyResponse.Result> {
    /**
     * statusCode非空时校验失败；result为该手机号备案的商户
     */
    public static class Result implements Serializable {
        /**
         * Success is signalled by the absence of a value rather than by a specific code, so test
         * for null or empty instead of comparing against a number.
         */
        private String statusCode;
        private String message;
        private List<GetMerchantResponse.Merchant> result;

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<GetMerchantResponse.Merchant> getResult() {
            return result;
        }

        public void setResult(List<GetMerchantResponse.Merchant> result) {
            this.result = result;
        }
    }
}
