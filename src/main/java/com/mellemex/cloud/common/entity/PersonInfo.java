/*
 * Plain holder for the fields of a decoded identity card, filled and read through setters and
 * getters with no checking or conversion.
 */
package com.mellemex.cloud.common.entity;

/**
 * Identity card data decoded by the server. Dates are yyyyMMdd; termEnd may be "长期".
 * photo holds an image file (JPEG/PNG/BMP) as sent by the server, or null.
 */
public class PersonInfo {
    private String name;
    private String sex;
    private String nation;
    /**
     * Kept as text, so comparing two birthdays as strings follows date order only because yyyyMMdd
     * has a fixed width, e.g. "19900512" sorts before "20010101".
     */
    private String birthday;
    private String address;
    /**
     * Kept as a string, so leading zeros and any non-digit characters stay as they are.
     */
    private String idNumber;
    private String issueAuthority;
    private String termBegin;
    /**
     * Check for the non-date value before parsing this as yyyyMMdd.
     */
    private String termEnd;
    /**
     * getPhoto and setPhoto pass this array itself without copying, so a change the caller makes
     * to it is seen here.
     */
    private byte[] photo;
    /**
     * Can only be set: no getter in this class reads guid back.
     */
    private String guid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public String getTermBegin() {
        return termBegin;
    }

    public void setTermBegin(String termBegin) {
        this.termBegin = termBegin;
    }

    public String getTermEnd() {
        return termEnd;
    }

    public void setTermEnd(String termEnd) {
        this.termEnd = termEnd;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
