/*
 * Holds one collected store record: coordinates, photos, store and owner details, a save time and
 * a status. Each user gets their own table, named after the record's uid. The record can be passed
 * through a Parcel. The field order in writeToParcel and the Parcel constructor must stay
 * identical, because values are read back by position.
 */
package cn.almevik.libcore.storage.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.regex.Pattern;

public class CollectData extends DBModel implements Parcelable {
	
	/**
	 * The three constants are the values used for mark_status.
	 */
	@Column(ignore = true)	//临时存储
	public static final int TEMP_STORAGE = 0;
	
	@Column(ignore = true)	//已上传
	public static final int UPLOAD_OVER = 1;
	
	@Column(ignore = true)	//已删除
	public static final int DELETE = 2;
	
    /**
     * The uid chooses the table rather than being a row value. Like the constants, it is marked
     * ignore.
     */
    @Column(ignore = true)
    String uid;
    /**
     * This is the auto-increment primary key. updateCollectData uses it to find the row to
     * overwrite.
     */
    @Column(primaryKey = true, autoIncrease = true)
    private int _id;
    
    private String longitude;
    private String latitude;
    private String photos;
    private String location;
    /**
     * This is an int flag, not a boolean, and it is written to the Parcel with writeInt.
     */
    private int isHasDHX;
    
    private String storeName;
    private String bossName;
    private String bossTel;
    private String storeAddress;
    private String competeBrand;
    private String remark;
    
    private long lastSaveTime;
    /**
     * This field holds TEMP_STORAGE, UPLOAD_OVER or DELETE. A new record starts at 0, which is
     * TEMP_STORAGE.
     */
    private int mark_status;
   
    /**
     * The no-argument constructor leaves uid null. getTableName would then yield
     * collect_data_table_null.
     */
    public CollectData() {
    }

    public CollectData(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getBossName() {
		return bossName;
	}

	public void setBossName(String bossName) {
		this.bossName = bossName;
	}

	public String getBossTel() {
		return bossTel;
	}

	public void setBossTel(String bossTel) {
		this.bossTel = bossTel;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getCompeteBrand() {
		return competeBrand;
	}

	public void setCompeteBrand(String competeBrand) {
		this.competeBrand = competeBrand;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getMark_status() {
		return mark_status;
	}

	public void setMark_status(int mark_status) {
		this.mark_status = mark_status;
	}

	public long getLastSaveTime() {
		return lastSaveTime;
	}

	public void setLastSaveTime(long lastSaveTime) {
		this.lastSaveTime = lastSaveTime;
	}

	public int getIsHasDHX() {
		return isHasDHX;
	}

	public void setIsHasDHX(int isHasDHX) {
		this.isHasDHX = isHasDHX;
	}

	/**
	 * Builds the name by plain concatenation: uid 42 gives collect_data_table_42.
	 */
	@Override
    public String getTableName() {
        return "collect_data_table_" + uid;
    }

	@Override
    public Pattern getTableNamePattern() {
        // \S* also matches an empty suffix, so a table named collect_data_table_ would match with
        // an empty uid. A new Pattern is compiled on every call.
        return Pattern.compile("collect_data_table_(\\S*)");
    }
	
    public static final Parcelable.Creator<CollectData> CREATOR = new Parcelable.Creator<CollectData>() {
        @Override
        public CollectData createFromParcel(Parcel source) {
            CollectData p = new CollectData(source);
            return p;
        }

        @Override
        public CollectData[] newArray(int size) {
            return new CollectData[size];
        }
    };

    /**
     * This constructor reads the values in the order writeToParcel writes them, including uid
     * first. Adding a field means changing both methods at the same position.
     */
    protected CollectData(Parcel in) {
    	uid = in.readString();
    	_id = in.readInt();
    	longitude = in.readString();
    	latitude = in.readString();
    	photos = in.readString();
    	location = in.readString();
    	isHasDHX = in.readInt();
    	storeName = in.readString();
    	bossName = in.readString();
    	bossTel = in.readString();
    	storeAddress = in.readString();
    	competeBrand = in.readString();
    	remark = in.readString();
    	lastSaveTime = in.readLong();
    	mark_status = in.readInt();
    }

    /**
     * Returning 0 declares that no file descriptors are contained.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(uid);
    	dest.writeInt(_id);
    	dest.writeString(longitude);
    	dest.writeString(latitude);
    	dest.writeString(photos);
    	dest.writeString(location);
    	dest.writeInt(isHasDHX);
    	dest.writeString(storeName);
    	dest.writeString(bossName);
    	dest.writeString(bossTel);
    	dest.writeString(storeAddress);
    	dest.writeString(competeBrand);
    	dest.writeString(remark);
    	dest.writeLong(lastSaveTime);
    	dest.writeInt(mark_status);
    }
}
