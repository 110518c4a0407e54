/*
 * Gson and Moshi both read a JSON channel list into this bean.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.beans;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

import java.util.List;

/** The witness channels: data holds each channel's id and name. */
public class ChannelListBean extends VocBaseResponse {
    public List<Datum> data;

    public static class Datum {
        /**
         * Each field carries both annotations, so either parser maps the snake_case JSON key onto
         * the Java field.
         */
        @Json(name = "class_id")
        @SerializedName("class_id")
        public String classID;

        @Json(name = "class_cn")
        @SerializedName("class_cn")
        public String classCN;
    }
}
