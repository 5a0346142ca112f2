/*
 * Holds one order waiting for a signature: id, plate number, a price string, label text and name.
 * It reuses a contact type from the login beans and staff and buyer types from the home beans, so
 * changes to those classes change this one too.
 */
package com.quatator.usedcar.function.mine.bean;

import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.login.bean.UserInfo;
import java.io.Serializable;

/**
 * 待签名订单
 */
public class ReSignInfo implements Serializable {
    private int id;
    private String plateNumber;
    /**
     * The price is text and must be parsed before any arithmetic.
     */
    private String price;
    private String labelText;
    private String name;
    /**
     * Each of these nested objects can be null if it was not set, so their fields need a null
     * check before use.
     */
    private UserInfo.Contact contact;
    /**
     * The car dealer is held as a CarInfo.Staff, the same type the home beans use for staff.
     */
    private CarInfo.Staff carDealer;
    private CarInfo.Buyer buyer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UserInfo.Contact getContact() {
        return contact;
    }

    public void setContact(UserInfo.Contact contact) {
        this.contact = contact;
    }

    public CarInfo.Staff getCarDealer() {
        return carDealer;
    }

    public void setCarDealer(CarInfo.Staff carDealer) {
        this.carDealer = carDealer;
    }

    public CarInfo.Buyer getBuyer() {
        return buyer;
    }

    public void setBuyer(CarInfo.Buyer buyer) {
        this.buyer = buyer;
    }
}
