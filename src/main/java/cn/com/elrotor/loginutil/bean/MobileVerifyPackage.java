package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the check whether a phone number is taken; data.state tells it.
 */
public class MobileVerifyPackage extends BaseBean {
    @SerializedName("data")
    public Data data;

    public static class Data {
        public int state;
    }
    public MobileVerifyPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
