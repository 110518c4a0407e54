package cn.com.elrotor.mobile.xhnmessage.api;

import com.google.gson.annotations.SerializedName;

/**
 * One message of the user's message lists as the server sends it; status "0" is unread.
 */
public class MessageItem {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("pic")
    public String pic;
    @SerializedName("jump_url")
    public String jumpUrl;
    @SerializedName("type_name")
    public String typeName;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("status")
    public String status;
}
