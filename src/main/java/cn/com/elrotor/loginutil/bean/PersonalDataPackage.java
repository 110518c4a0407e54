package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 * A user's home-page header as the server sends it.
 */
public class PersonalDataPackage extends BaseBean {
    @SerializedName("data")
    public PersonalData data;

    public PersonalDataPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
