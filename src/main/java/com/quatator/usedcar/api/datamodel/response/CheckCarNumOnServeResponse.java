/*
 * Carries the answer to whether a plate number is already being handled, as a code-and-message
 * bean inside the shared envelope.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 查询车牌号是否已在服务中
 */
public class CheckCarNumOnServeResponse extends UsedCarResponseData<CheckCarNumOnServeResponse.CheckCarNumOnServeResponseData> {
    /**
     * code为"300"时车牌号已在办理中，message为提示
     */
    public static class CheckCarNumOnServeResponseData implements Serializable {
        /**
         * A String compared by value; the documented meaning covers only "300", and the field is
         * null when absent.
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
