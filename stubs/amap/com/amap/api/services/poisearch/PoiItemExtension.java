// Stand-in for the AMap search SDK (com.amap.api.services): a place's opening hours and rating (see
// com.amap.api.location.AMapLocation).
package com.amap.api.services.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItemExtension implements Parcelable {

    /**
     * The opening time is stored and parcelled, but this stub has no getter for it, unlike AMap's
     * class, which has getOpentime.
     */
    private final String openTime;
    private final String rating;

    public PoiItemExtension(String openTime, String rating) {
        this.openTime = openTime;
        this.rating = rating;
    }

    public String getmRating() {
        return rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openTime);
        dest.writeString(rating);
    }

    public static final Creator<PoiItemExtension> CREATOR = new Creator<PoiItemExtension>() {
        @Override
        public PoiItemExtension createFromParcel(Parcel in) {
            return new PoiItemExtension(in.readString(), in.readString());
        }

        @Override
        public PoiItemExtension[] newArray(int size) {
            return new PoiItemExtension[size];
        }
    };
}
