package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.mobile.network.BaseBean;


/**
 * SMS code request reply; only the status fields are read.
 */
public class SMSCodePackage extends BaseBean {

    public SMSCodePackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
