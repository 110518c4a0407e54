package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;


/**
 * Password reset reply; only the status fields are read.
 */
public class UserFindPwdPackage extends BaseBean {

    public UserFindPwdPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
