/*
 * Wraps the reply to adding an IC card in the shared response envelope, whose type argument is the
 * nested code-and-message bean, so callers read the body and check its code to learn the outcome.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 添加IC卡
 */
public class AddICCardResponse extends UsedCarResponseData<AddICCardResponse.AddICCardResponseData> {
    /**
     * code为"200"时添加成功
     */
    public static class AddICCardResponseData implements Serializable {
        /**
         * Kept as a String, so the success check has to use equals("200") rather than ==; the
         * field stays null when the reply omits it.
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
