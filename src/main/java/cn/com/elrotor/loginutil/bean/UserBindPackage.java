package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Bind state of the logged-in user's third-party accounts ("1" = bound), and for a bind check
 * whether the account is tied to another user (isBind == 1).
 */
public class UserBindPackage extends BaseBean {
    @SerializedName("data")
    public Data data;

    public static class Data {
        public String qq;
        public String wechat;
        public String sina;
        public int isBind;

        public int getIsBind() {
            return isBind;
        }
    }

    public UserBindPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
