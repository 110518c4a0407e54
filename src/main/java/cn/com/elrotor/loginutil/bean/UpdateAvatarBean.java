package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Avatar change reply. Newer servers answer state_code and avatar.url, older ones statecode and
 * url; the reader accepts either.
 */
public class UpdateAvatarBean extends BaseBean {
    @SerializedName("state_code")
    public int stateCode;
    /**
     * The old-envelope status, the same value as statecode.
     */
    @SerializedName("old_state_code")
    public int oldStateCode;
    @SerializedName("url")
    public String url;
    @SerializedName("avatar")
    public Avatar avatar;

    public static class Avatar {
        public String url;
    }

    public UpdateAvatarBean(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
