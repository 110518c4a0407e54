// Stand-in for the Chute SDK (com.chute.sdk.v2.model), not served here: one picked photo, its
// url and thumbnail url.
package com.chute.sdk.v2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetModel implements Parcelable {

    private String url;
    private String thumbnail;

    public AssetModel() {
    }

    public AssetModel(String url, String thumbnail) {
        this.url = url;
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only url then thumbnail are parceled, and they are read back in that order. The SDK's
        // model carries more fields.
        dest.writeString(url);
        dest.writeString(thumbnail);
    }

    public static final Creator<AssetModel> CREATOR = new Creator<AssetModel>() {
        @Override
        public AssetModel createFromParcel(Parcel in) {
            return new AssetModel(in.readString(), in.readString());
        }

        @Override
        public AssetModel[] newArray(int size) {
            return new AssetModel[size];
        }
    };
}
