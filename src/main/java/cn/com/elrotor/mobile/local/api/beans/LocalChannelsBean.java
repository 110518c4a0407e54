/*
 * Holds the local channel list response that Gson fills in: a version number and a list of cities,
 * each carrying its own list of channels, on top of the status fields inherited from BaseBean.
 * Channel equality and hash codes depend only on classid, so channels from different lists can be
 * matched or deduplicated by id alone, whatever their title, lbo or orders.
 */
package cn.com.elrotor.mobile.local.api.beans;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 本地频道列表返回数据
 */
@NotProguard
public class LocalChannelsBean extends BaseBean {
    @SerializedName("version")
    @Expose
    public Integer version;
    @SerializedName("data")
    @Expose
    public List<City> data = null;

    public LocalChannelsBean(int statecode, int errorID, String message) {
        super(statecode, errorID, message);
    }

    /**
     * Copies only the status fields from base, so version stays null and data stays null until
     * set.
     */
    public LocalChannelsBean(BaseBean base) {
        super(base.statecode, base.ErrorID, base.message);
    }

    @NotProguard
    public static class City {
        @SerializedName("title")
        @Expose
        public String title;
        /***
         * 城市ID
         */
        @SerializedName("classid")
        @Expose
        public String classid;

        @SerializedName("Image")
        @Expose
        public String image;

        @SerializedName("data")
        @Expose
        public List<Channel> data = null;
    }

    @NotProguard
    public static class Channel {
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("classid")
        @Expose
        public String classid;
        @SerializedName("lbo")
        @Expose
        public String lbo;
        @SerializedName("orders")
        @Expose
        public Integer orders;

        /**
         * 仅根据id判断两个频道是否相等
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Channel) {
                // Needs this channel's classid to be non-null; a null classid on obj just gives
                // false through String.equals.
                return classid.equals(((Channel) obj).classid);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Kept in step with equals: channels with the same classid always get the same hash
            // code.
            return classid.hashCode();
        }
    }

}
