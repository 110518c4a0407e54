package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;


/**
 * Password change reply; only the status fields are read.
 */
public class UserModifyPwdPackage extends BaseBean {

    public UserModifyPwdPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
