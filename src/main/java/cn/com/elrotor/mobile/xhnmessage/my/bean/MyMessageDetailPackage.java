package cn.com.elrotor.mobile.xhnmessage.my.bean;

import cn.com.elrotor.mobile.network.BaseBean;

/**
 * One message with its content; reading it marks it read on the server.
 */
public class MyMessageDetailPackage extends BaseBean {
    public MyMessage detail;

    public MyMessageDetailPackage(BaseBean bean) {
        super(bean);
    }
}
