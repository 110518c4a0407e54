/*
 * Gson bean for one topic response. Each @Expose field is filled from the JSON key named in its
 * @SerializedName, and the getters and setters read and write those fields directly. The zhuanti
 * field has no @Expose, so a Gson instance configured to require @Expose leaves it untouched.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti.bean;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.common.db.tables.Zhuanti;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Xhn_Zhuanti extends VocBaseResponse {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("picurl")
    public String picUrl;
    @Expose
    @SerializedName("descriptions")
    public String descriptions;

    /**
     * The list fields start as null and stay null when their key is missing from the JSON, so
     * readers must check for null before iterating.
     */
    @Expose
    @SerializedName("data")
    public List<Xhn_Zhuanti_Data> data = null;
    @Expose
    @SerializedName("banner")
    public List<Xhn_Zhuanti_banner> banners = null;
    @Expose
    @SerializedName("tag")
    public List<Xhn_Zhuanti_Tag> tags = null;  // 标签

    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("share_img")
    public String shareImg;
    /**
     * Missing numeric keys leave these ints at 0.
     */
    @Expose
    @SerializedName("lanmustyle")
    public int lanmuStyle;

    @Expose
    @SerializedName("headType")
    public int headType;

    /**
     * The value is kept as a raw JsonElement, so it parses whatever its JSON shape is and must be
     * read later by hand.
     */
    @Expose
    @SerializedName("video")
    public JsonElement video;

    public Zhuanti zhuanti;

    /**
     * Despite its name, this returns the banner list.
     */
    public List<Xhn_Zhuanti_banner> getZhuanti() {
        return banners;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<Xhn_Zhuanti_Tag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public List<Xhn_Zhuanti_Data> getData() {
        return data;
    }

    public void setBanners(List<Xhn_Zhuanti_banner> banners) {
        this.banners = banners;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTags(List<Xhn_Zhuanti_Tag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setData(List<Xhn_Zhuanti_Data> data) {
        this.data = data;
    }
}
