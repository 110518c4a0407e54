/*
 * A plain holder with public fields and matching accessors; items starts empty, and getItems
 * returns that same list, not a copy.
 */
package com.evnedor.wxhn.newslist.home.views.service;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 服务模块：标题与服务列表。
 */
public class ServiceComposableModel extends BaseViewModel {
    public String id;
    public String title;
    public List<ServiceItem> items = new ArrayList<>();

    public String getId() {
        return id;
    }

    /**
     * setId and setTitle overwrite the fields without checks, so null is accepted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ServiceItem> getItems() {
        return items;
    }
}
