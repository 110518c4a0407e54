/*
 * Gson-mapped response for a list of article entries (Value). desc, lasttime and rtime are read at
 * the top level, and lasttime and rtime appear again inside Data, next to paging counts and two
 * Value lists read from the keys "value" and "data". Every field is optional to the parser, so a
 * missing key leaves a null String, Integer or List.
 */
package cn.com.elrotor.mobile.xhnnews.api.beans;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LboListBean extends BaseBean {
    @SerializedName("desc")
    @Expose
    public String desc;
    @SerializedName("lasttime")
    @Expose
    public String lastTime;
    /**
     * Integer, so an absent key gives null rather than 0; unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("rtime")
    @Expose
    public Integer rtime;
    @SerializedName("data")
    @Expose
    public Data data;

    public LboListBean(int statecode, int errorid, String message) {
        super(statecode, errorid, message);
    }

    /**
     * Delegates to BaseBean's one-argument constructor, unlike the other beans, which pass the
     * three status fields one by one.
     */
    public LboListBean(BaseBean bean) {
        super(bean);
    }

    /**
     * One entry of a list; field names differ from the JSON keys, which the annotations map, for
     * example "ClassCn" to className.
     */
    public class Value {

        @SerializedName("ClassCn")
        @Expose
        public String className;
        @SerializedName("ID")
        @Expose
        public String id;
        /**
         * Integer, so a key whose JSON value is a non-numeric string fails to parse here, while
         * the String fields below accept text.
         */
        @SerializedName("PublishTime")
        @Expose
        public Integer publishTime;
        @SerializedName("BigPic")
        @Expose
        public String bigPic;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("show")
        @Expose
        public String show;
        @SerializedName("isreply")
        @Expose
        public Integer isReply;
        @SerializedName("Hits")
        @Expose
        public String hits;
        @SerializedName("DID")
        @Expose
        public String did;
        /**
         * Some flags are typed Integer, such as IsBigPic and IsAtlas, and others String, such as
         * IsDirect, IsPic and Statusdirect; changing one of these types changes how that key is
         * parsed.
         */
        @SerializedName("IsBigPic")
        @Expose
        public Integer isBigPic;
        @SerializedName("IsDirect")
        @Expose
        public String isDirect;
        @SerializedName("ypic")
        @Expose
        public String ypic;
        @SerializedName("Statusdirect")
        @Expose
        public String statusDirect;
        @SerializedName("uv")
        @Expose
        public String uv;
        @SerializedName("tnum")
        @Expose
        public Integer tnum;
        @SerializedName("absContent")
        @Expose
        public String absContent;
        /**
         * reply is an Integer while replynumber is a String, so the two values are read
         * differently even if the server sends related counts.
         */
        @SerializedName("reply")
        @Expose
        public Integer reply;
        @SerializedName("replynumber")
        @Expose
        public String replynumber;
        @SerializedName("uu")
        @Expose
        public String uu;
        @SerializedName("ParentID")
        @Expose
        public String parentID;
        @SerializedName("pic")
        @Expose
        public String pic;
        @SerializedName("biaoqian")
        @Expose
        public String biaoqian;
        @SerializedName("IsPic")
        @Expose
        public String isPic;
        @SerializedName("Url")
        @Expose
        public String url;
        @SerializedName("ClassID")
        @Expose
        public String classID;
        @SerializedName("icon")
        @Expose
        public String icon;
        @SerializedName("tid")
        @Expose
        public Integer tid;
        @SerializedName("flag")
        @Expose
        public Integer flag;
        @SerializedName("IsAtlas")
        @Expose
        public Integer isAtlas;

    }

    public class Data {

        @SerializedName("lasttime")
        @Expose
        public String lasttime;
        @SerializedName("rtime")
        @Expose
        public Integer rtime;
        /**
         * Paging counts arrive as Strings, so any arithmetic needs a parse first, and that parse
         * fails on null or non-numeric text.
         */
        @SerializedName("totalpages")
        @Expose
        public String totalpages;
        @SerializedName("total")
        @Expose
        public String total;
        /**
         * The key "default" is a Java keyword, so the field is named _default and mapped through
         * the annotation.
         */
        @SerializedName("default")
        @Expose
        public Integer _default;
        @SerializedName("flag")
        @Expose
        public Integer flag;
        @SerializedName("value")
        @Expose
        public List<Value> value = null;
        /**
         * A second list of the same Value type, read from the key "data"; a response may fill
         * either this list or value, and the other then stays null.
         */
        @SerializedName("data")
        @Expose
        public List<Value> _data = null;

    }
}
