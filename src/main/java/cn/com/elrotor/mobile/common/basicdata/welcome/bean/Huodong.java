package cn.com.elrotor.mobile.common.basicdata.welcome.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseRouter;

/**
 * The campaign (活动) entries of the app config as saved by SharedPreferencesTools.saveHuodongJson:
 * the small floating picture on the News tab, or a carousel of them ("list") that turns every
 * small_duration seconds.
 */
public class Huodong {
    public HuodongBean small;
    public List<HuodongBean> list;
    public int small_duration;

    /** One campaign picture and the page it opens. */
    public static class HuodongBean {
        @SerializedName("ClassID")
        public String classId;
        @SerializedName("ID")
        public String id;
        @SerializedName("IsAtlas")
        public int isAtlas;
        public String pic;
        @SerializedName("Url")
        public String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getPic() {
            return pic;
        }

        public BaseRouter getRouter() {
            BaseRouter router = new BaseRouter();
            router.isAtlas = isAtlas;
            router.newsId = id;
            router.classId = classId;
            router.url = url;
            return router;
        }
    }
}
