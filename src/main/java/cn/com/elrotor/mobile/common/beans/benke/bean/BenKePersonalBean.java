/*
 * Maps the personal-page answer the same way: VocBaseResponse supplies the common fields, and data
 * holds the items as News_list, null when absent.
 */
package cn.com.elrotor.mobile.common.beans.benke.bean;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.common.beans.News_list;
import java.util.List;
import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/** 本客个人页稿件列表（getPersonalNews）：data 为稿件列表 */
public class BenKePersonalBean extends VocBaseResponse {
    @Json(name = "data")
    @SerializedName("data")
    public List<News_list> data;
}
