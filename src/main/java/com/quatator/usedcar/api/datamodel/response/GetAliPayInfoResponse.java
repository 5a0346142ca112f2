/*
 * Returns the pending order to pay with Alipay, where the body bean carries the order's numeric
 * id, order number, amount and payment status.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;

/**
 * 获取支付宝支付订单
 */
public class GetAliPayInfoResponse extends UsedCarResponseData<GetAliPayInfoResponse.OrderInfo> {
    /**
     * 待支付订单，amount单位为分，payStatus为2时已支付
     */
    public static class OrderInfo implements Serializable {
        private int id;
        private String orderNo;
        /**
         * A string of fen; for example "990" is 9.90 yuan, so parse it before doing arithmetic.
         */
        private String amount;
        /**
         * An int status where only 2 is named; an unset value is 0, so anything other than 2 does
         * not indicate payment.
         */
        private int payStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }
    }
}
