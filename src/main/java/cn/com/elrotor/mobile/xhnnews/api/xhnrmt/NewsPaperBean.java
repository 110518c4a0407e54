package cn.com.elrotor.mobile.xhnnews.api.xhnrmt;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;

/**
 * The e-papers (数字报) the e-paper page shows as tabs: each with its page address and its tab
 * icons.
 */
public class NewsPaperBean extends VocBaseResponse {
    @Json(name = "data")
    public Data data;

    public static class Data {
        @Json(name = "list")
        public List<NewsPaper> list = new ArrayList<>();
    }

    public static class NewsPaper {
        @Json(name = "name")
        public String name;
        @Json(name = "url")
        public String url;
        @Json(name = "icon")
        public String icon;
        @Json(name = "selected_icon")
        public String selectedIcon;
    }
}
