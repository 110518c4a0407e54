/*
 * Gson model of the logged-in user's profile reply: the BaseBean status fields plus the user's
 * fields under "data". All data fields are strings.
 */
package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Profile reply of the logged-in user.
 */
public class UserInfoPackage extends BaseBean {
    @SerializedName("data")
    public Data data;

    public static class Data {
        public String uid;
        public String username;
        public String uname;
        public String nickname;
        public String mobile;
        public String photo;
        public String dateline;
        public String regtime;
        public String qq;
        public String wechat;
        public String sina;
    }
    /**
     * Copies only the status fields from another BaseBean; data is left null.
     */
    public UserInfoPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
