/*
 * Pairs a large and a small picture path. It can be passed both as a Parcelable and through Java
 * serialization.
 */
package com.dalritor.wymc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PicturePath implements Parcelable,Serializable {

    private static final long serialVersionUID = -8602271247921555626L;

    public String max_pic_path;
    public String min_pic_path;

    /**
     * Leaves both paths null; Parcel writeString and readString carry null through unchanged.
     */
    public PicturePath(){}

    public PicturePath(String max_pic_path, String min_pic_path) {
        this.max_pic_path = max_pic_path;
        this.min_pic_path = min_pic_path;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes max_pic_path before min_pic_path. The private parcel constructor reads in that same
     * order, so reordering either side swaps the two paths.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(max_pic_path);
        parcel.writeString(min_pic_path);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds objects from a
     * parcel.
     */
    public static final Creator<PicturePath> CREATOR = new Creator<PicturePath>() {
        @Override
        public PicturePath createFromParcel(Parcel parcel) {
            return new PicturePath(parcel);
        }

        @Override
        public PicturePath[] newArray(int size) {
            return new PicturePath[size];
        }
    };

    private PicturePath(Parcel parcel) {
        max_pic_path = parcel.readString();
        min_pic_path  = parcel.readString();
    }
}
