package com.norleto.dictionary.presenter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Maintains a filter for various categories in the community
 *
 */
public class CommunityFilter implements Parcelable {

    private String communityFilterName;
    private boolean isChecked;

    /**
     * Leaves the name null and the filter unchecked.
     */
    public CommunityFilter() {
    }

    // Restores the values written by writeToParcel
    public CommunityFilter(Parcel in) {

        communityFilterName = in.readString();
        // Any nonzero byte reads as true, matching the 1/0 written in writeToParcel.
        isChecked = in.readByte() != 0;
    }

    public String getCommunityFilterName() {
        return communityFilterName;
    }

    public void setCommunityFilterName(String communityFilterName) {
        this.communityFilterName = communityFilterName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    //Parcelable.writeToParcel(): Flatten this object in to a Parcel.
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The constructor reads in the same order, string then byte. Both sides must change
        // together.
        dest.writeString(this.communityFilterName);
        dest.writeByte((byte) (this.isChecked ? 1 : 0));

    }

    //Parcelable.Creator: This field must be an object implementing the Creator interface.
    public static final Creator<CommunityFilter> CREATOR = new Creator<CommunityFilter>() {
        @Override
        public CommunityFilter createFromParcel(Parcel in) {
            return new CommunityFilter(in);
        }

        @Override
        public CommunityFilter[] newArray(int size) {
            return new CommunityFilter[size];
        }
    };

}
