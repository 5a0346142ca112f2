/*
 * Returns where to find the contract PDF, where the body bean carries a text code and message plus
 * the PDF file name.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 获取合同PDF
 */
public class GetPDFPathResponse extends UsedCarResponseData<GetPDFPathResponse.Result> {
    /**
     * result为合同PDF文件名
     */
    public static class Result implements Serializable {
        private String code;
        private String message;
        /**
         * Holds a file name only; turning it into a full location is left to the caller.
         */
        private String result;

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

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
