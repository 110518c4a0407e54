package cn.com.elrotor.mobile.xhnmedia.witness.beans;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

import java.util.List;

/** The content tags a witness video can carry: data holds each tag's id and name. */
public class WitnessContentTagListBean extends VocBaseResponse {
    public List<Datum> data;

    public static class Datum {
        @Json(name = "tag_id")
        @SerializedName("tag_id")
        public String tagId;

        @Json(name = "tag_name")
        @SerializedName("tag_name")
        public String tagName;
    }
}
