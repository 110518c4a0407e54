// Stand-in for the AMap search SDK (com.amap.api.services): a photo of a place (see
// com.amap.api.location.AMapLocation).
package com.amap.api.services.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only a URL is kept. AMap's Photo also has a title (getTitle), which this stub lacks.
 */
public final class Photo implements Parcelable {

    private final String url;

    Photo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in.readString());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
