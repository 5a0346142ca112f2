/*
 * Answers whether the logged-in user is still valid. It reuses the merchant bean from
 * GetMerchantResponse, so the current merchant arrives in the same shape as the entries of the
 * merchant list.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 登录用户是否有效
 */
public class CheckUserValidResponse extends UsedCarResponseData<CheckUserValidResponse.Result> {
    /**
     * code为"200"时用户有效，result为当前商户
     */
    public static class Result implements Serializable {
        private String code;
        private String message;
        /**
         * Shares the GetMerchantResponse.Merchant type, so field changes there also change this
         * payload; null if the field is absent.
         */
        private GetMerchantResponse.Merchant result;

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

        public GetMerchantResponse.Merchant getResult() {
            return result;
        }

        public void setResult(GetMerchantResponse.Merchant result) {
            this.result = result;
        }
    }
}
