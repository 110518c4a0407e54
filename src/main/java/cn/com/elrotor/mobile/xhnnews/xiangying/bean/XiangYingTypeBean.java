/*
 * Holds a list of types, each with ClassID and ClassCn strings. The constructor passes 0, 0 and
 * null for the base status fields.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.network.BaseBean;

/**
 * The post types a 乡音 submission can take.
 */
public class XiangYingTypeBean extends BaseBean {
    /**
     * Starts as an empty list rather than null.
     */
    public List<Type> data = new ArrayList<>();

    public XiangYingTypeBean() {
        super(0, 0, null);
    }

    public static class Type {
        public String ClassID;
        public String ClassCn;
    }
}
