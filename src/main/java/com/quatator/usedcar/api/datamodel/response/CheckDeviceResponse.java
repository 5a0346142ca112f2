/*
 * Reports whether the card reader passed the server's check, as a code-and-message bean nested in
 * the shared envelope.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 校验读卡器
 */
public class CheckDeviceResponse extends UsedCarResponseData<CheckDeviceResponse.CheckDeviceResponseData> {
    /**
     * code为"200"时读卡器可用
     */
    public static class CheckDeviceResponseData implements Serializable {
        /**
         * Compared as text against "200"; any other value, or null when missing, does not confirm
         * the reader as usable.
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
