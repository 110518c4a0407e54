package cn.com.elrotor.mobile.xhnmedia.witness.detail.bean;

import cn.com.elrotor.mobile.network.BaseBean;

/**
 * One page of the replies to a witness comment.
 */
public class WitnessReplyPackage extends BaseBean {
    public WitnessReplyPackage(BaseBean bean) {
        super(bean);
    }
}
