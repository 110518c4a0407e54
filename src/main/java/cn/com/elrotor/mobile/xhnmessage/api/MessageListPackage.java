package cn.com.elrotor.mobile.xhnmessage.api;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a message list.
 */
public class MessageListPackage extends BaseBean {
    @SerializedName("data")
    public List<MessageItem> data;

    public MessageListPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
