// Stand-in for the AMap search SDK (com.amap.api.services): one place a search found (see
// com.amap.api.location.AMapLocation). It goes to the detail page as a Parcelable.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiItemExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores and parcels only the id, point, title, snippet, region names, type, phone, distance,
 * extension and photos. AMap's PoiItem also carries fields that this stub lacks, such as the ad
 * code, postcode, website and email.
 */
public class PoiItem implements Parcelable {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String provinceName;
    private String cityName;
    private String adName;
    private String typeDes;
    private String tel;
    private int distance = -1;
    private PoiItemExtension poiExtension;
    /** Filled in place by the search (getPhotos().add); an ArrayList, as the detail page casts it. */
    private final ArrayList<Photo> photos = new ArrayList<>();

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public PoiItemExtension getPoiExtension() {
        return poiExtension;
    }

    public void setPoiExtension(PoiItemExtension poiExtension) {
        this.poiExtension = poiExtension;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeDouble(latLonPoint == null ? Double.NaN : latLonPoint.getLatitude());
        dest.writeDouble(latLonPoint == null ? Double.NaN : latLonPoint.getLongitude());
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(adName);
        dest.writeString(typeDes);
        dest.writeString(tel);
        dest.writeInt(distance);
        dest.writeParcelable(poiExtension, flags);
        dest.writeTypedList(photos);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String id = in.readString();
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            PoiItem item = new PoiItem(id, Double.isNaN(latitude) ? null : new LatLonPoint(latitude, longitude),
                    in.readString(), in.readString());
            item.provinceName = in.readString();
            item.cityName = in.readString();
            item.adName = in.readString();
            item.typeDes = in.readString();
            item.tel = in.readString();
            item.distance = in.readInt();
            item.poiExtension = in.readParcelable(PoiItemExtension.class.getClassLoader());
            in.readTypedList(item.photos, Photo.CREATOR);
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
