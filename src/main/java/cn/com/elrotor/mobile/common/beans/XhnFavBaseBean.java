package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Answer of the favourite check (checkStore): data.is_collect is 1 when the item is in the user's
 * favourites. Callers read the flag as isCollect, isFav, isFavorite or status.
 */
public class XhnFavBaseBean extends VocBaseResponse {
    @Json(name = "data")
    @SerializedName("data")
    public FavData data;

    public static class FavData {
        @Json(name = "is_collect")
        @SerializedName("is_collect")
        public Integer isCollect;

        public Integer getIsCollect() {
            return isCollect;
        }

        public Integer getIsFav() {
            return isCollect;
        }

        public Integer getIsFavorite() {
            return isCollect;
        }

        public Integer getStatus() {
            return isCollect;
        }
    }
}
