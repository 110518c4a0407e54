/*
 * Gson-mapped response carrying a version number and a list of named ChannelCategory groups, each
 * holding its own list of Channel entries. Both constructors set only the BaseBean status fields,
 * so version and data keep their defaults, 0 and null, unless parsing fills them.
 */
package cn.com.elrotor.mobile.xhnnews.api.beans;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard
public class DingyueListBean extends BaseBean {

    @SerializedName("version")
    @Expose
    public int version;

    @SerializedName("data")
    @Expose
    public List<ChannelCategory> data = null;

    public DingyueListBean(int statecode, int errorid, String message) {

        super(statecode, errorid, message);
    }

    public DingyueListBean(BaseBean bean) {

        super(bean.statecode, bean.ErrorID, bean.message);
    }

    @NotProguard
    public static class Channel {

        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("Adsplace")
        @Expose
        public String adsplace;
        /**
         * Declared as a primitive int, so a missing "from" key reads as 0, while the Integer
         * fields below read as null.
         */
        @SerializedName("from")
        @Expose
        public int from;
        /**
         * Integer rather than int, so an absent flag can be told apart from a flag of 0.
         */
        @SerializedName("flag")
        @Expose
        public Integer flag;
        @SerializedName("noLogin")
        @Expose
        public Integer noLogin;
        @SerializedName("classid")
        @Expose
        public String classid;
        @SerializedName("lbo")
        @Expose
        public String lbo;
        @SerializedName("Image")
        @Expose
        public String image;
        @SerializedName("IsAds")
        @Expose
        public String isAds;
        /**
         * Maps the JSON key spelled exactly "defult"; renaming the annotation value changes which
         * key is read.
         */
        @SerializedName("defult")
        @Expose
        public Integer defult;
        @SerializedName("orders")
        @Expose
        public Integer orders;
        @SerializedName("dingyue_orders")
        @Expose
        public Integer dingyue_orders;
        @SerializedName("isArea")
        @Expose
        public Integer isArea;

    }

    @NotProguard
    public static class ChannelCategory {

        @SerializedName("name")
        @Expose
        public String name;
        /**
         * The same key name "data" is reused one level down, here holding the Channel list of a
         * single category.
         */
        @SerializedName("data")
        @Expose
        public List<Channel> data = null;

    }


}
