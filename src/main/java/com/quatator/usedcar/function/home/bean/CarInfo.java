/*
 * Plain data record for one vehicle, holding the seller fields, the staff involved, a nested buyer
 * and photo groups keyed by string. Every field is private, with a getter and setter that store
 * and return the reference unchanged, with no checks, defaults or copies. Reference fields stay
 * null until set, and id stays 0. Staff and Buyer are static nested classes, so they can be
 * created on their own without a CarInfo.
 */
package com.quatator.usedcar.function.home.bean;

import com.quatator.usedcar.function.login.bean.UserInfo;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 车源信息（卖方部分在本类，买方部分在buyer中）
 */
public class CarInfo implements Serializable {
    /**
     * An unset id reads as 0, not null, since it is a primitive int.
     */
    private int id;
    private String code;
    private String message;
    private String uuid;
    private String archivesNo;
    /**
     * Plate and VIN are stored as given; no format or length check happens here.
     */
    private String plateNumber;
    private String vin;
    private String labelText;
    private String carAddress;
    private String name;
    /**
     * Certificate type and code are two independent strings; nothing ties their values together
     * here.
     */
    private String certType;
    private String certCode;
    private String phone;
    /**
     * Price and miles are text, so any arithmetic or sorting on them must parse them first; empty
     * or non-numeric values are accepted.
     */
    private String price;
    private String miles;
    private String agentName;
    private String agentPhone;
    /**
     * This outer errorReason is separate from the buyer's own errorReason field.
     */
    private String errorReason;
    /**
     * Held as text with no fixed format here, so ordering by it is string ordering unless parsed.
     */
    private String submitTime;
    /**
     * Java serialization of a CarInfo also writes these objects, so their classes must be
     * serializable too.
     */
    private UserInfo.Contact contact;
    private UserInfo.Dealers dealers;
    /**
     * Three separate references, each null until set; one Staff object may be set into more than
     * one of them.
     */
    private Staff carDealer;
    private Staff assigned;
    private Staff leader;
    /**
     * Null until set, so reading buyer details needs a null check first.
     */
    private Buyer buyer;
    /**
     * Photo groups keyed by string; as a HashMap, iteration order is not stable, and a repeated
     * key replaces the earlier group.
     */
    private HashMap<String, CarImage> files;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getArchivesNo() {
        return archivesNo;
    }

    public void setArchivesNo(String archivesNo) {
        this.archivesNo = archivesNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public UserInfo.Contact getContact() {
        return contact;
    }

    public void setContact(UserInfo.Contact contact) {
        this.contact = contact;
    }

    public UserInfo.Dealers getDealers() {
        return dealers;
    }

    public void setDealers(UserInfo.Dealers dealers) {
        this.dealers = dealers;
    }

    public Staff getCarDealer() {
        return carDealer;
    }

    public void setCarDealer(Staff carDealer) {
        this.carDealer = carDealer;
    }

    public Staff getAssigned() {
        return assigned;
    }

    public void setAssigned(Staff assigned) {
        this.assigned = assigned;
    }

    public Staff getLeader() {
        return leader;
    }

    public void setLeader(Staff leader) {
        this.leader = leader;
    }

    /**
     * Returns the stored Buyer itself, so changes made through it change this record.
     */
    public Buyer getBuyer() {
        return buyer;
    }

    public void setBuyer(Buyer buyer) {
        this.buyer = buyer;
    }

    /**
     * Returns the stored map itself, so adding or removing groups through it changes this record.
     */
    public HashMap<String, CarImage> getFiles() {
        return files;
    }

    /**
     * Keeps the given map, not a copy; later changes by the caller show up here.
     */
    public void setFiles(HashMap<String, CarImage> files) {
        this.files = files;
    }

    /**
     * 经办人员（来源车商、录入员、审批人）
     */
    public static class Staff implements Serializable {
        /**
         * Name and phone are stored as given and stay null until set.
         */
        private String userName;
        private String telephone;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * 买方信息
     */
    public static class Buyer implements Serializable {
        /**
         * Several names repeat the outer record's (name, certType, certCode, phone, price,
         * agentName); each is stored separately and never synced with the outer fields.
         */
        private String name;
        private String certType;
        private String certCode;
        /**
         * Only the buyer carries a certificate address; the outer record has no such field.
         */
        private String certAddress;
        private String phone;
        private String price;
        /**
         * Target is free text stored as given.
         */
        private String target;
        private String agentName;
        private String agentPhone;
        private String errorReason;
        /**
         * The buyer has its own carDealer and assigned references but no leader, unlike the outer
         * record.
         */
        private Staff carDealer;
        private Staff assigned;
        /**
         * A separate map from the outer files; the buyer's photo groups never appear in the outer
         * record's map.
         */
        private HashMap<String, CarImage> files;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCertType() {
            return certType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public String getCertCode() {
            return certCode;
        }

        public void setCertCode(String certCode) {
            this.certCode = certCode;
        }

        public String getCertAddress() {
            return certAddress;
        }

        public void setCertAddress(String certAddress) {
            this.certAddress = certAddress;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getAgentPhone() {
            return agentPhone;
        }

        public void setAgentPhone(String agentPhone) {
            this.agentPhone = agentPhone;
        }

        public String getErrorReason() {
            return errorReason;
        }

        public void setErrorReason(String errorReason) {
            this.errorReason = errorReason;
        }

        public Staff getCarDealer() {
            return carDealer;
        }

        public void setCarDealer(Staff carDealer) {
            this.carDealer = carDealer;
        }

        public Staff getAssigned() {
            return assigned;
        }

        public void setAssigned(Staff assigned) {
            this.assigned = assigned;
        }

        /**
         * Returns the stored map itself, so edits through it change this buyer.
         */
        public HashMap<String, CarImage> getFiles() {
            return files;
        }

        /**
         * Keeps the given map by reference; passing null clears the groups.
         */
        public void setFiles(HashMap<String, CarImage> files) {
            this.files = files;
        }
    }
}
