/*
 * Moshi binds the content server's list of a column's sub-channels to this response; data stays
 * null when that key is absent.
 */
package cn.com.elrotor.mobile.xhnnews.column.bean;

import com.squareup.moshi.Json;

import java.util.List;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;

/**
 * The sub-channels (二级栏目) of a column as the content server lists them.
 */
public class ChannelChildListBean extends VocBaseResponse {
    @Json(name = "data")
    public List<Child> data;

    public static class Child {
        /**
         * These empty-string initializers remain when a key is missing from the JSON, unlike type
         * and lbo, which stay null.
         */
        @Json(name = "class_id")
        public String classId = "";
        @Json(name = "parent_id")
        public String parentId = "";
        @Json(name = "class_name")
        public String name = "";
        @Json(name = "type")
        public String type;
        @Json(name = "lbo")
        public String lbo;
    }
}
