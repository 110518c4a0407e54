/*
 * Gson-mapped envelope for a news detail response: VocBaseResponse supplies the common fields,
 * data carries the article, and the other blocks stay as raw JsonElement so each can be parsed
 * into its own shape later. Fields missing from the JSON keep Java defaults, null for objects and
 * strings and 0 for ints, so an absent int can't be told apart from a real zero.
 */
package cn.com.elrotor.mobile.xhnnews.detail.bean;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.JsonElement;

@NotProguard
public class NewsDetailPackage extends VocBaseResponse {
    public DataBean data;
    /**
     * The same five block names also appear inside DataBean, and Gson fills each level only from
     * the matching level of the JSON, so readers may need to check both.
     */
    public JsonElement huati;
    public JsonElement related;
    public JsonElement pushlist;
    public JsonElement comment;
    public JsonElement adimg;

    @NotProguard
    public static class DataBean {

        public String ID;
        public int zt;
        //分类关联
        public String ClassID;
        public String ClassCn;
        public String ParentID;
        public String ParentName;

        //标题
        public String title;
        //摘要
        public String absContent;
        //摘要
        public String desc;
        public String share_desc;
        public String share_img;

        //缩略图
        public String pic;
        /**
         * Some flags are Strings and others ints; Gson stores a JSON number in a String field as
         * its text, but fails on a non-numeric string in an int field.
         */
        public String IsPic;
        public String tnum;
        //新闻正文
        public String Content;

        //作者
        public String Author;
        //发布单位
        public String Source;
        public String Editor;



        //点赞
        public int support;
        //是否已经点赞
        public int issupport;
        //评论数
        public int reply;
        //点赞数
        public String supportstr;
        public String tuji_info;
        //访问量
        public int Hits;
        //是否收藏
        public int isStore;
        public String content_text;
        public String editor_text;
        //图集新闻
        public int IsAtlas;
        public int flag;
        public int isindex;
        public int css_type;
        //评论开关
        public int isreply;

        public int PublishTime;

        //AI提问开关
        public int ai_question;

        public String Url;

        public JsonElement audio;

        public JsonElement contentvideo;
        public JsonElement tuji;
        public JsonElement video;
        public JsonElement IMG;
        public JsonElement huati;

        //评论列表
        public JsonElement comment;
        //相关文章列表
        public JsonElement related;
        public JsonElement pushlist;
        public JsonElement adimg;

        public int ClassStore;
        public String icon_like;
        public String icon_liked;

        public String replynumber;

    }
}
