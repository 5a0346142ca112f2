/*
 * Holds one record of plain strings (merchant id, status, type, plate number, archive number,
 * mileage, management) plus a nested Seller and Buyer, and carries the whole tree across Android
 * Parcels. Each class writes its fields in a fixed order in writeToParcel, and its Parcel
 * constructor reads them back in exactly that order. CREATOR is the entry point Android uses to
 * rebuild each class. SendCarInfo hands its two parties to their own writeToParcel and CREATOR
 * through writeParcelable and readParcelable. Each party then writes its photo list as
 * TakePictureType items. Every value stays a string, so nothing is parsed or validated here.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SendCarInfo implements Parcelable {

    private String merchantId;
    private String status;
    private String type;
    private String plateNumber;
    private String archiveNo;
    private String mileage;
    private Seller seller;
    private Buyer buyer;
    private String management;

    /**
     * Leaves every field null, including seller and buyer, for callers to fill through setters; a
     * null party is still written and read back as null by writeParcelable and readParcelable.
     */
    public  SendCarInfo(){}


    /**
     * Sets only merchant id, type, plate number and mileage; status, archiveNo, management and
     * both parties stay null until their setters run.
     */
    public SendCarInfo(String merchantId, String type,  String plateNumber, String mileage){
        this.merchantId = merchantId;
        this.type = type;
        this.plateNumber = plateNumber;
        this.mileage = mileage;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getArchiveNo() {
        return archiveNo;
    }

    public void setArchiveNo(String archiveNo) {
        this.archiveNo = archiveNo;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public void setBuyer(Buyer buyer) {
        this.buyer = buyer;
    }

    public String getManagement() {
        return management;
    }

    public void setManagement(String management) {
        this.management = management;
    }

    /**
     * Returns 0 because no field holds a file descriptor; the nested parties return 0 as well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six strings, then the seller, the buyer and finally management, in exactly the order
     * the Parcel constructor reads them. Adding, removing or reordering a field here without the
     * same change there shifts every later read onto the wrong value. The flags are passed through
     * to the nested parties unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchantId);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.plateNumber);
        dest.writeString(this.archiveNo);
        dest.writeString(this.mileage);
        // writeParcelable records the party's class name before its fields, so the reader can find
        // the matching CREATOR and a null seller or buyer round-trips as null.
        dest.writeParcelable(this.seller, flags);
        dest.writeParcelable(this.buyer, flags);
        dest.writeString(this.management);
    }

    /**
     * Rebuilds an instance by reading values in writeToParcel's order; it is protected, so
     * unparceling goes through CREATOR.createFromParcel.
     */
    protected SendCarInfo(Parcel in) {
        this.merchantId = in.readString();
        this.status = in.readString();
        this.type = in.readString();
        this.plateNumber = in.readString();
        this.archiveNo = in.readString();
        this.mileage = in.readString();
        // Each nested read gets the party class's own class loader so the Parcel can resolve the
        // class name that writeParcelable wrote.
        this.seller = in.readParcelable(Seller.class.getClassLoader());
        this.buyer = in.readParcelable(Buyer.class.getClassLoader());
        this.management = in.readString();
    }

    /**
     * The framework finds this public static field by its name CREATOR; renaming it or making it
     * non-static breaks unparceling.
     */
    public static final Creator<SendCarInfo> CREATOR = new Creator<SendCarInfo>() {
        @Override
        public SendCarInfo createFromParcel(Parcel source) {
            return new SendCarInfo(source);
        }

        @Override
        public SendCarInfo[] newArray(int size) {
            return new SendCarInfo[size];
        }
    };

    /**
     * One party of the record: its own and a proxy's name, phone and filing id, plus a price, a
     * backId, a reason and a list of photo entries. Buyer has the same fields and the same parcel
     * layout.
     */
    public static class Seller implements Parcelable{
        private String type;
        private String name;
        private String phone;
        private String filingId;
        private String price;
        private String proxyName;
        private String proxyPhone;
        private String proxyFilingId;
        /**
         * Starts as an empty list so getPhotos can be added to without a null check. setPhotos and
         * unparceling replace this instance, and a null list written to the parcel comes back as
         * null.
         */
        private List<TakePictureType> photos = new ArrayList<>();
        private String backId;
        private String reason;

        public Seller(){}



        /**
         * Sets type, phone and price only; name, the filing and proxy fields, backId and reason
         * stay null, while photos keeps its empty list.
         */
        public Seller(String type, String phone, String price){
            this.type = type;
            this.phone = phone;
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getFilingId() {
            return filingId;
        }

        public void setFilingId(String filingId) {
            this.filingId = filingId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProxyName() {
            return proxyName;
        }

        public void setProxyName(String proxyName) {
            this.proxyName = proxyName;
        }

        public String getProxyPhone() {
            return proxyPhone;
        }

        public void setProxyPhone(String proxyPhone) {
            this.proxyPhone = proxyPhone;
        }

        public String getProxyFilingId() {
            return proxyFilingId;
        }

        public void setProxyFilingId(String proxyFilingId) {
            this.proxyFilingId = proxyFilingId;
        }

        public List<TakePictureType> getPhotos() {
            return photos;
        }

        public void setPhotos(List<TakePictureType> photos) {
            this.photos = photos;
        }

        public String getBackId() {
            return backId;
        }

        public void setBackId(String backId) {
            this.backId = backId;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the ten strings first and the photo list last, which is not the field declaration
         * order; the Parcel constructor relies on this exact order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.filingId);
            dest.writeString(this.price);
            dest.writeString(this.proxyName);
            dest.writeString(this.proxyPhone);
            dest.writeString(this.proxyFilingId);
            dest.writeString(this.backId);
            dest.writeString(this.reason);
            // writeTypedList writes the element count and then each TakePictureType through its
            // own writeToParcel, without class names, so the reader must name
            // TakePictureType.CREATOR. A null list is written as a count of -1.
            dest.writeTypedList(this.photos);
        }

        protected Seller(Parcel in) {
            this.type = in.readString();
            this.name = in.readString();
            this.phone = in.readString();
            this.filingId = in.readString();
            this.price = in.readString();
            this.proxyName = in.readString();
            this.proxyPhone = in.readString();
            this.proxyFilingId = in.readString();
            this.backId = in.readString();
            this.reason = in.readString();
            // createTypedArrayList reads the count and rebuilds each element through
            // TakePictureType.CREATOR, giving a new ArrayList, or null when a null list was
            // written.
            this.photos = in.createTypedArrayList(TakePictureType.CREATOR);
        }

        /**
         * readParcelable in SendCarInfo uses this to rebuild the seller.
         */
        public static final Creator<Seller> CREATOR = new Creator<Seller>() {
            @Override
            public Seller createFromParcel(Parcel source) {
                return new Seller(source);
            }

            @Override
            public Seller[] newArray(int size) {
                return new Seller[size];
            }
        };
    }




    /**
     * Mirrors Seller field for field and in parcel order; only the convenience constructor
     * differs, taking type and phone but no price.
     */
    public static class Buyer implements Parcelable{
        private String type;
        private String name;
        private String phone;
        private String filingId;
        private String price;
        private String proxyName;
        private String proxyPhone;
        private String proxyFilingId;
        private List<TakePictureType> photos = new ArrayList<>();
        private String backId;
        private String reason;

        public Buyer(){}

        /**
         * Leaves price and every other field null; photos keeps its empty list.
         */
        public Buyer(String type, String phone){
            this.type = type;
            this.phone = phone;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getFilingId() {
            return filingId;
        }

        public void setFilingId(String filingId) {
            this.filingId = filingId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProxyName() {
            return proxyName;
        }

        public void setProxyName(String proxyName) {
            this.proxyName = proxyName;
        }

        public String getProxyPhone() {
            return proxyPhone;
        }

        public void setProxyPhone(String proxyPhone) {
            this.proxyPhone = proxyPhone;
        }

        public String getProxyFilingId() {
            return proxyFilingId;
        }

        public void setProxyFilingId(String proxyFilingId) {
            this.proxyFilingId = proxyFilingId;
        }

        public List<TakePictureType> getPhotos() {
            return photos;
        }

        public void setPhotos(List<TakePictureType> photos) {
            this.photos = photos;
        }

        public String getBackId() {
            return backId;
        }

        public void setBackId(String backId) {
            this.backId = backId;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same layout as Seller.writeToParcel, ten strings then the photo list; keep it in step
         * with the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.filingId);
            dest.writeString(this.price);
            dest.writeString(this.proxyName);
            dest.writeString(this.proxyPhone);
            dest.writeString(this.proxyFilingId);
            dest.writeString(this.backId);
            dest.writeString(this.reason);
            dest.writeTypedList(this.photos);
        }

        /**
         * Reads in the order written above; the photo list comes back through
         * TakePictureType.CREATOR.
         */
        protected Buyer(Parcel in) {
            this.type = in.readString();
            this.name = in.readString();
            this.phone = in.readString();
            this.filingId = in.readString();
            this.price = in.readString();
            this.proxyName = in.readString();
            this.proxyPhone = in.readString();
            this.proxyFilingId = in.readString();
            this.backId = in.readString();
            this.reason = in.readString();
            this.photos = in.createTypedArrayList(TakePictureType.CREATOR);
        }

        /**
         * readParcelable in SendCarInfo uses this to rebuild the buyer.
         */
        public static final Creator<Buyer> CREATOR = new Creator<Buyer>() {
            @Override
            public Buyer createFromParcel(Parcel source) {
                return new Buyer(source);
            }

            @Override
            public Buyer[] newArray(int size) {
                return new Buyer[size];
            }
        };
    }




















}
