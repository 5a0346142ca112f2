/*
 * Carries a registration year and a mileage, both as strings, between Android components through a
 * Parcel.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RunYearAndMileageBean implements Parcelable {
    /** 上牌年份 */
    private String runYear;
    /** 跑了的公里数 */
    private String mileage;

    public RunYearAndMileageBean(String runYear, String mileage) {
        this.runYear = runYear;
        this.mileage = mileage;
    }

    public String getRunYear() {
        return runYear;
    }

    public void setRunYear(String runYear) {
        this.runYear = runYear;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Reads in the same order writeToParcel writes, runYear then mileage; changing one order
     * without the other swaps the two values. Null strings survive the round trip.
     */
    protected RunYearAndMileageBean(Parcel in) {
        runYear = in.readString();
        mileage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(runYear);
        dest.writeString(mileage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel to rebuild instances; newArray supplies typed arrays for parcelled lists.
     */
    public static final Creator<RunYearAndMileageBean> CREATOR = new Creator<RunYearAndMileageBean>() {
        @Override
        public RunYearAndMileageBean createFromParcel(Parcel in) {
            return new RunYearAndMileageBean(in);
        }

        @Override
        public RunYearAndMileageBean[] newArray(int size) {
            return new RunYearAndMileageBean[size];
        }
    };
}
