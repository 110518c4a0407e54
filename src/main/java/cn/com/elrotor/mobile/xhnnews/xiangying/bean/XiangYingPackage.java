package cn.com.elrotor.mobile.xhnnews.xiangying.bean;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.beans.xiangying.XY_list;
import cn.com.elrotor.mobile.network.BaseBean;

/**
 * One page of the 乡音 channel: its posts.
 */
public class XiangYingPackage extends BaseBean {
    public List<XY_list> data = new ArrayList<>();

    public XiangYingPackage() {
        super(0, 0, null);
    }
}
