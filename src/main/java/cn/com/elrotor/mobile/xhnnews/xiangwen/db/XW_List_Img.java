/*
 * Holds one image URL read from the JSON key "url".
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.db;

import com.google.gson.annotations.SerializedName;

/**
 * 图集（不用存数据库）
 */
public class XW_List_Img implements java.io.Serializable {

    @SerializedName("url")
    public String url;
}
