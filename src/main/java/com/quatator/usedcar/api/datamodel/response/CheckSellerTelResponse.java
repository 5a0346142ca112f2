/*
 * Describes the record holder (sales manager) found by a phone lookup. The envelope's body is a
 * bean with a numeric status, a message, a name and three photo references, and each reference is
 * a small bean that holds only an id. The status field decides whether the name and photos are
 * meaningful.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 查询备案人（销售经理）电话
 */
public class CheckSellerTelResponse extends UsedCarResponseData<CheckSellerTelResponse.RecordMan> {
    /**
     * 备案人，code为300时不可用，message为提示
     */
    public static class RecordMan implements Serializable {
        /**
         * Unlike most sibling payloads this code is an int, so compare it with ==; an unset field
         * defaults to 0, which is not 300.
         */
        private int code;
        private String message;
        private String name;
        /**
         * These photo fields hold only an id, not image data, and each is null if unset.
         */
        private Photo regPhoto;
        private Photo idCardFront;
        private Photo idCardBg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Photo getRegPhoto() {
            return regPhoto;
        }

        public void setRegPhoto(Photo regPhoto) {
            this.regPhoto = regPhoto;
        }

        public Photo getIdCardFront() {
            return idCardFront;
        }

        public void setIdCardFront(Photo idCardFront) {
            this.idCardFront = idCardFront;
        }

        public Photo getIdCardBg() {
            return idCardBg;
        }

        public void setIdCardBg(Photo idCardBg) {
            this.idCardBg = idCardBg;
        }
    }

    /**
     * 备案照片
     */
    public static class Photo implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
