/*
 * Adds public fields to the detail bean, each marked @DatabaseField so ORMLite stores it as a
 * column named after the field. Nested data (media, topic, vote, pushlist, related, reporter,
 * tuji) is kept as raw JSON text rather than as objects, so saving or loading a row never parses
 * it. The int flags is_media and is_topic sit beside the text fields they describe.
 */
package cn.com.elrotor.mobile.common.db.tables;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * 一篇稿件的详情（本地库表 News_detail）：common.beans.newsdetail.News_detail 的字段，加上融媒体详情
 * 接口带来的频道、分享、点赞图标、自媒体号、专题、投票、推送列表等。JSON 串字段（media、topic、vote、
 * pushlist、related、reporter、tuji）由详情页各自解析。
 */
public class News_detail extends cn.com.elrotor.mobile.common.beans.newsdetail.News_detail {
    @DatabaseField public String channelId;
    @DatabaseField public String channelName;
    @DatabaseField public String channelType;
    @DatabaseField public String share_img;
    @DatabaseField public String share_desc;
    @DatabaseField public String icon_like;
    @DatabaseField public String icon_liked;
    @DatabaseField public String originality;
    @DatabaseField public String special_topic_name;
    @DatabaseField public String related_title;
    @DatabaseField public String content_text;
    @DatabaseField public String tuji_info;
    @DatabaseField public String can_ask;
    @DatabaseField public String img;
    @DatabaseField public String contentvideo;
    @DatabaseField public int css_type;
    /** 1: 稿件来自新湖南号，media 为号的 JSON */
    @DatabaseField public int is_media;
    @DatabaseField public String media;
    /** 1: 稿件属于专题，topic 为专题的 JSON */
    @DatabaseField public int is_topic;
    @DatabaseField public String topic;
    @DatabaseField public String vote;
    @DatabaseField public String pushlist;
    @DatabaseField public String related;
    @DatabaseField public String reporter;
    /**
     * Pins the Gson key to "tuji", so JSON with that key fills this field whatever naming policy
     * the Gson instance uses.
     */
    @SerializedName("tuji")
    @DatabaseField public String tuji;
}
