/*
 * Parcelable value holding one list filter: a status value, a display name, a tag naming the
 * status field, and an optional time. Instances cross component boundaries as a Parcel.
 * writeToParcel writes the four strings in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must always change together.
 */
package com.quatator.usedcar.function.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆列表的筛选条件：tag为状态字段名，status为状态值
 */
public class ServiceStates implements Parcelable {
    private String status;
    private String name;
    private String tag;
    private String time;

    /**
     * Leaves time null; use the four-argument form when a time applies.
     */
    public ServiceStates(String status, String name, String tag) {
        this.status = status;
        this.name = name;
        this.tag = tag;
    }

    public ServiceStates(String status, String name, String tag, String time) {
        this.status = status;
        this.name = name;
        this.tag = tag;
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Reads status, name, tag, time in exactly the order writeToParcel wrote them; a null string
     * written by writeString comes back as null.
     */
    protected ServiceStates(Parcel in) {
        this.status = in.readString();
        this.name = in.readString();
        this.tag = in.readString();
        this.time = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.name);
        dest.writeString(this.tag);
        dest.writeString(this.time);
    }

    /**
     * Required by the Parcelable contract so Android can rebuild single instances and arrays of
     * them from a Parcel.
     */
    public static final Creator<ServiceStates> CREATOR = new Creator<ServiceStates>() {
        @Override
        public ServiceStates createFromParcel(Parcel source) {
            return new ServiceStates(source);
        }

        @Override
        public ServiceStates[] newArray(int size) {
            return new ServiceStates[size];
        }
    };
}
