/*
 * Response whose payload, BackReason, carries an id, an archive number, a reason text and a list
 * of TakePictureType photo codes. It implements Parcelable so it can be passed through Android
 * Intents or Bundles.
 */
package com.quatator.usedcar.api.datamodel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;

import java.util.List;

public class GetBackReasonResponse extends UsedCarResponseData<GetBackReasonResponse.BackReason> {

    public static class BackReason implements Parcelable {
        private String id;
        private String archiveNo;
        private String reason;
        private List<TakePictureType> photoCodes;

        public BackReason() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArchiveNo() {
            return archiveNo;
        }

        public void setArchiveNo(String archiveNo) {
            this.archiveNo = archiveNo;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public List<TakePictureType> getPhotoCodes() {
            return photoCodes;
        }

        public void setPhotoCodes(List<TakePictureType> photoCodes) {
            this.photoCodes = photoCodes;
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcels carry no field names, so the Parcel constructor must read back in exactly this
         * order: id, archiveNo, reason, then the photo list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.archiveNo);
            dest.writeString(this.reason);
            dest.writeTypedList(this.photoCodes);
        }

        /**
         * writeTypedList stores a null list as a negative count, and createTypedArrayList then
         * returns null, so a null photoCodes stays null after the round trip.
         */
        protected BackReason(Parcel in) {
            this.id = in.readString();
            this.archiveNo = in.readString();
            this.reason = in.readString();
            this.photoCodes = in.createTypedArrayList(TakePictureType.CREATOR);
        }

        /**
         * Android looks up this static CREATOR to rebuild instances. newArray only allocates an
         * array of nulls of the requested size.
         */
        public static final Creator<BackReason> CREATOR = new Creator<BackReason>() {
            @Override
            public BackReason createFromParcel(Parcel source) {
                return new BackReason(source);
            }

            @Override
            public BackReason[] newArray(int size) {
                return new BackReason[size];
            }
        };
    }
}
