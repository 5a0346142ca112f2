/*
 * Mutable holder for four text values about a vehicle record, set and read through plain getters
 * and setters with no checks or conversion.
 */
package com.quatator.usedcar.function.home.bean;

public class RecordInfo {
    private String plateNumber;
    private String archivesNo;
    private String vehicleManage;
    /**
     * Kept as a string. Nothing here parses or validates it as a time, so its format is whatever
     * the caller sets.
     */
    private String arriveTime;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getArchivesNo() {
        return archivesNo;
    }

    public void setArchivesNo(String archivesNo) {
        this.archivesNo = archivesNo;
    }

    public String getVehicleManage() {
        return vehicleManage;
    }

    public void setVehicleManage(String vehicleManage) {
        this.vehicleManage = vehicleManage;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }
}
