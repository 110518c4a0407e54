/*
 * Gson model of the login-type replies: the BaseBean status fields plus the session user under
 * "data". auth holds the user's auth value.
 */
package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Login, register, SMS login and bind-phone reply: the session user in data.
 */
public class UserLoginPackage extends BaseBean {
    @SerializedName("data")
    public Data data;

    public static class Data {
        public String uid;
        public String username;
        public String uname;
        public String auth;
        public String mobile;
        public String photo;
        public String dateline;
        public String logintype;
    }
    /**
     * Copies only the status fields from another BaseBean; data is left null.
     */
    public UserLoginPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
