/*
 * Describes the topic detail response as Gson parses it: the inherited base response fields plus a
 * nested data object holding the topic's text, image, counters and links. Four fields also carry
 * Moshi names that match their capitalised keys.
 */
package cn.com.elrotor.mobile.topic.detail.bean;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@NotProguard
public class TopicDetailBean extends VocBaseResponse {
  @SerializedName("data")
  @Expose
  public Data data;

  @NotProguard
  public static class Data {

    @SerializedName("ID")
    @Expose
    @com.squareup.moshi.Json(name = "ID")
    public Integer iD;
    @SerializedName("ClassID")
    @Expose
    @com.squareup.moshi.Json(name = "ClassID")
    public Integer classID;
    /**
     * This is a primitive long, so a response without PublishTime leaves it at 0 rather than null,
     * unlike the Integer fields above.
     */
    @SerializedName("PublishTime")
    @Expose
    @com.squareup.moshi.Json(name = "PublishTime")
    public long publishTime;

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("absContent")
    @Expose
    public String absContent;
    @SerializedName("Content")
    @Expose
    @com.squareup.moshi.Json(name = "Content")
    public String content;
    @SerializedName("pic")
    @Expose
    public String pic;
    /**
     * support and reply arrive as strings and are copied unchanged into the view model.
     */
    @SerializedName("support")
    @Expose
    public String support;
    @SerializedName("reply")
    @Expose
    public String reply;
    @SerializedName("introduction")
    @Expose
    public String introduction;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("share_img")
    @Expose
    public String share_img;

  }
}
