/*
 * Response bean for registration: Gson maps each exposed field from the JSON key named in its
 * SerializedName, and the copy constructor turns a bare BaseBean into this type.
 */
package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@NotProguard
public class UserRegisterPackage extends BaseBean {
    @Expose
    @SerializedName("uname")
    public String uname; // 用户昵称
    @Expose
    @SerializedName("mobile")
    public String mobile; // 用户手机号
    @Expose
    @SerializedName("uid")
    public String uid;// userId
    @Expose
    @SerializedName("username")
    public String username;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("auth")
    public String auth; // 用于认证的 token
    @Expose
    @SerializedName("photo")
    public String photo; // 用户头像 Url
    @Expose
    @SerializedName("dateline")
    public Integer dateline;


    /**
     * Copies only statecode, ErrorID and message; every profile field stays null, so code reading
     * uid or auth from an error result gets null.
     */
    public UserRegisterPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
