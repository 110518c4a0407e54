package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 * The My tab's grid sections as the server sends them.
 */
public class PersonalSectionPackage extends BaseBean {
    @SerializedName("data")
    public SectionBean data;

    public PersonalSectionPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
