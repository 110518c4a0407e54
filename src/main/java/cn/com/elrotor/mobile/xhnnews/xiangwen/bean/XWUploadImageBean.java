package cn.com.elrotor.mobile.xhnnews.xiangwen.bean;

import cn.com.elrotor.mobile.network.BaseBean;

/**
 * Answer of XWApiInterface.uploadImage: the base status fields.
 */
public class XWUploadImageBean extends BaseBean {
    public XWUploadImageBean(BaseBean baseBean) {
        super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }
}
