/*
 * Holds one payment order: an int id, archive number, two time strings, an amount string, and two
 * nested objects. The plate number is reached through Vehicle, either directly from vehicle or
 * through transRecord.getVehicle().
 */
package com.quatator.usedcar.function.mine.bean;

import java.io.Serializable;

/**
 * 支付订单
 */
public class PayInfo implements Serializable {
    /**
     * An int, so an unset id reads as 0.
     */
    private int id;
    private String archivesNo;
    private String submitTime;
    private String createTime;
    /**
     * The amount is text and must be parsed before any arithmetic.
     */
    private String payAmount;
    /**
     * The order carries a vehicle of its own and, separately, one inside transRecord. Either can
     * be null on its own, so a caller that wants the plate number has to pick one path and check
     * it for null.
     */
    private Vehicle vehicle;
    private TransRecord transRecord;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArchivesNo() {
        return archivesNo;
    }

    public void setArchivesNo(String archivesNo) {
        this.archivesNo = archivesNo;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public TransRecord getTransRecord() {
        return transRecord;
    }

    public void setTransRecord(TransRecord transRecord) {
        this.transRecord = transRecord;
    }

    /**
     * 车辆
     */
    public static class Vehicle implements Serializable {
        private String plateNumber;

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }
    }

    /**
     * 交易记录
     */
    public static class TransRecord implements Serializable {
        /**
         * Reuses PayInfo.Vehicle, so this plate number has the same shape as the order's own
         * vehicle.
         */
        private Vehicle vehicle;

        public Vehicle getVehicle() {
            return vehicle;
        }

        public void setVehicle(Vehicle vehicle) {
            this.vehicle = vehicle;
        }
    }
}
