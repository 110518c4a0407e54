/*
 * One page of messages from the server; data may be null, which MyMessageModel treats as empty.
 */
package cn.com.elrotor.mobile.xhnmessage.my.bean;

import cn.com.elrotor.mobile.network.BaseBean;

import java.util.List;

/**
 * One page of "my messages".
 */
public class MyMessageListPackage extends BaseBean {
    public List<MyMessage> data;

    public MyMessageListPackage(BaseBean bean) {
        super(bean);
    }
}
