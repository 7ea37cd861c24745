package com.dalritor.wymc.bean;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalritor.wymc.utils.Utils;

public class ImageItem implements Parcelable {

    private String imagePath;//文件Path
    private String uriPath;//文件Uri
    private Uri imageUri;//文件Uri

    public ImageItem(Context context, Uri imageUri) {
        this.imageUri = imageUri;
        imagePath = Utils.getImageAbsolutePath(context, imageUri);
        uriPath = "file://" + Utils.getImageAbsolutePath(context, imageUri);
    }

    /**
     * The context goes unused here; imagePath and imageUri stay null.
     */
    public ImageItem(Context context, String uriPath) {
        this.uriPath = uriPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUriPath() {
        return uriPath;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes imagePath, then uriPath. The parcel constructor must read them back in this same
     * order, or the two strings come out swapped.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(imagePath);
        parcel.writeString(uriPath);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds items from a
     * parcel.
     */
    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }

        @Override
        public ImageItem createFromParcel(Parcel parcel) {
            return new ImageItem(parcel);
        }
    };

    public ImageItem(Parcel parcel) {
        imagePath = parcel.readString();
        uriPath = parcel.readString();
    }


}
