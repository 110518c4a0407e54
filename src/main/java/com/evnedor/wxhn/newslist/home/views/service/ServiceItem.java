/*
 * A plain holder for one service; getPosition boxes the int index, so it never returns null, and
 * routers starts empty.
 */
package com.evnedor.wxhn.newslist.home.views.service;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseRouter;

/**
 * 服务模块中的一个服务：名称、图标、地址与它下面的新闻路由。
 */
public class ServiceItem {
    public String name;
    public String icon;
    public String url;
    public String desc;
    public int index;
    public List<BaseRouter> routers = new ArrayList<>();

    /** 服务在模块中的位置 */
    public Integer getPosition() {
        return index;
    }
}
