/*
 * Carries the server's answer to saving buyer details entered through WeChat, typed through the
 * shared envelope so the body arrives as the nested code-and-message bean.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 保存微信录入的买方信息
 */
public class BuyerInfoWeixinResponse extends UsedCarResponseData<BuyerInfoWeixinResponse.ApiReponse> {
    /**
     * code为"200"时保存成功
     */
    public static class ApiReponse implements Serializable {
        /**
         * String-typed, so compare it with equals; null when the field is absent.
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
