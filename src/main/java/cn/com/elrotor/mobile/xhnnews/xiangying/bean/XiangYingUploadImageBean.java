package cn.com.elrotor.mobile.xhnnews.xiangying.bean;

import cn.com.elrotor.mobile.network.BaseBean;

/**
 * Answer to a photo upload: the address of the stored picture.
 */
public class XiangYingUploadImageBean extends BaseBean {
    public String url;

    public XiangYingUploadImageBean() {
        super(0, 0, null);
    }
}
