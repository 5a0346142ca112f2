/*
 * Returns a face comparison outcome, where the body bean holds either an error message or a
 * similarity score.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 人脸比对
 */
public class CheckFaceResponse extends UsedCarResponseData<CheckFaceResponse.CheckUserPhotoResponse> {
    /**
     * message非空时为错误提示；similarity为相似度（百分数）
     */
    public static class CheckUserPhotoResponse implements Serializable {
        private String message;
        /**
         * Held as a String percentage, so it must be parsed before any numeric comparison; for
         * example "87.5" parses to 87.5.
         */
        private String similarity;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSimilarity() {
            return similarity;
        }

        public void setSimilarity(String similarity) {
            this.similarity = similarity;
        }
    }
}
