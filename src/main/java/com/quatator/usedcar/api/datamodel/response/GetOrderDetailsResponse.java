/*
 * Returns a single order with its line items. The order bean holds the order number, total amount,
 * creation time and an ArrayList of detail beans. Each detail bean names a product with its price
 * and the archive, bill and plate numbers it belongs to. The money fields are fen strings and the
 * time is a millisecond timestamp string, so both need parsing before display.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情
 */
public class GetOrderDetailsResponse extends UsedCarResponseData<GetOrderDetailsResponse.OrderInfo> {
    /**
     * 订单，amount单位为分，createTime为毫秒时间戳
     */
    public static class OrderInfo implements Serializable {
        private String orderNo;
        private String amount;
        /**
         * Parse it with Long.parseLong before passing it to a date API; for example "1000" is one
         * second after the Unix epoch.
         */
        private String createTime;
        /**
         * Declared as ArrayList rather than List, so anyone calling the setter must pass that
         * concrete type.
         */
        private ArrayList<OrderDetails> items;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public ArrayList<OrderDetails> getItems() {
            return items;
        }

        public void setItems(ArrayList<OrderDetails> items) {
            this.items = items;
        }
    }

    /**
     * 订单明细，tprice单位为分
     */
    public static class OrderDetails implements Serializable {
        private String productName;
        /**
         * Per-item price in fen; for example "5000" is 50.00 yuan.
         */
        private String tprice;
        private String archivesNo;
        private String billNo;
        private String plateNumber;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getTprice() {
            return tprice;
        }

        public void setTprice(String tprice) {
            this.tprice = tprice;
        }

        public String getArchivesNo() {
            return archivesNo;
        }

        public void setArchivesNo(String archivesNo) {
            this.archivesNo = archivesNo;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }
    }
}
