/*
 * Selectable certificate-type entry that can pass between Android components as a Parcelable.
 * Equality and hashCode use only name and code, so the same type compares equal whether it is
 * selected or not, and List.contains or indexOf find it regardless of the flag.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 证件类型选择项
 */
public class PaperBean implements Parcelable {
    private String name;
    private String code;
    private boolean select;

    public PaperBean(String name, String code, boolean select) {
        this.name = name;
        this.code = code;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, code, then select as one byte.
     * Changing the order on one side only would shift every later field.
     */
    protected PaperBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        // Any nonzero byte reads as selected; writeToParcel only ever writes 0 or 1.
        this.select = in.readByte() != 0;
    }

    /**
     * 同一证件类型即相等，与是否选中无关
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaperBean)) return false;
        PaperBean other = (PaperBean) o;
        return TextUtils.equals(name, other.name) && TextUtils.equals(code, other.code);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null field counts as 0, so name null with code "01" hashes to
        // "01".hashCode().
        return (name == null ? 0 : name.hashCode()) * 31 + (code == null ? 0 : code.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    public static final Creator<PaperBean> CREATOR = new Creator<PaperBean>() {
        @Override
        public PaperBean createFromParcel(Parcel source) {
            return new PaperBean(source);
        }

        @Override
        public PaperBean[] newArray(int size) {
            return new PaperBean[size];
        }
    };
}
