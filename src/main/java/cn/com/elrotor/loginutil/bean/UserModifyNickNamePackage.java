package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;


/**
 * Nickname change reply; only the status fields are read.
 */
public class UserModifyNickNamePackage extends BaseBean {

    public UserModifyNickNamePackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
