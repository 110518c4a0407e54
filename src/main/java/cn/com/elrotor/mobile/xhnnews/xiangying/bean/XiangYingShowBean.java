package cn.com.elrotor.mobile.xhnnews.xiangying.bean;

import cn.com.elrotor.mobile.common.beans.xiangying.XY_list;
import cn.com.elrotor.mobile.network.BaseBean;

/**
 * One 乡音 post as shown on its own page.
 */
public class XiangYingShowBean extends BaseBean {
    public XY_list data;

    public XiangYingShowBean() {
        super(0, 0, null);
    }
}
