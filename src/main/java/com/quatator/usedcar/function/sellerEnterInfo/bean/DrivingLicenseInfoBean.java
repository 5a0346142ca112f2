/*
 * Serializable result of reading a vehicle licence, held as six plain string fields. The WeChat
 * photo screen stores it from the driving-licence recognition response and clears it whenever a
 * new licence front is taken. The verify screen shows vin, engineno and veaddress, and prints "--"
 * for all three when the whole bean is missing. The plate shown there comes from the seller info
 * instead.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import java.io.Serializable;

/**
 * 行驶证识别结果
 */
public class DrivingLicenseInfoBean implements Serializable {
    private String plateno;
    private String vin;
    private String engineno;
    private String model;
    private String registerdate;
    private String veaddress;

    public String getPlateno() {
        return plateno;
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRegisterdate() {
        return registerdate;
    }

    public void setRegisterdate(String registerdate) {
        this.registerdate = registerdate;
    }

    public String getVeaddress() {
        return veaddress;
    }

    public void setVeaddress(String veaddress) {
        this.veaddress = veaddress;
    }
}
