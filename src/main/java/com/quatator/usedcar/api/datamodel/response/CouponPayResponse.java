/*
 * Reports a coupon payment. The outer bean carries an int status and a message, and it nests a
 * pay-status bean that holds the payment state together with the archive number tied to the
 * payment.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 优惠券支付
 */
public class CouponPayResponse extends UsedCarResponseData<CouponPayResponse.Result> {
    /**
     * code为200时成功，300时需提示
     */
    public static class Result implements Serializable {
        /**
         * An int, so compare 200 and 300 with ==; an unset value stays 0, which matches neither.
         */
        private int code;
        private String message;
        private PayStatus result;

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

        public PayStatus getResult() {
            return result;
        }

        public void setResult(PayStatus result) {
            this.result = result;
        }
    }

    /**
     * payStatus：1未支付，2已支付
     */
    public static class PayStatus implements Serializable {
        /**
         * Only 1 and 2 have documented meanings, and the default 0 of an unset int is neither paid
         * nor unpaid.
         */
        private int payStatus;
        private String archivesNo;

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public String getArchivesNo() {
            return archivesNo;
        }

        public void setArchivesNo(String archivesNo) {
            this.archivesNo = archivesNo;
        }
    }
}
