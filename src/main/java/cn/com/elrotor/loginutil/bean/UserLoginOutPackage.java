package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;


/**
 * Log-out reply; only the status fields are read.
 */
public class UserLoginOutPackage extends BaseBean {

    public UserLoginOutPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
