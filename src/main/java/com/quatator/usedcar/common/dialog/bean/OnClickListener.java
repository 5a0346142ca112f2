/*
 * A click handler that can be stored in a Parcel. The base onClick does nothing, so a subclass
 * that overrides it supplies the behaviour. It writes nothing to the parcel and reads nothing
 * back, so createFromParcel returns a plain instance whose onClick is empty.
 */
package com.quatator.usedcar.common.dialog.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class OnClickListener implements Parcelable {

    public void onClick(View view) {

    }

    protected OnClickListener(Parcel in) {
    }

    public OnClickListener() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnClickListener> CREATOR = new Creator<OnClickListener>() {
        @Override
        public OnClickListener createFromParcel(Parcel in) {
            return new OnClickListener(in);
        }

        @Override
        public OnClickListener[] newArray(int size) {
            return new OnClickListener[size];
        }
    };
}
