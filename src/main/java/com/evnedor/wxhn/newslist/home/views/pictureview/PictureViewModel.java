/*
 * Adds a single public image-address field to the shared item base.
 */
package com.evnedor.wxhn.newslist.home.views.pictureview;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 图片条目：一张图，点击打开条目的路由。
 */
public class PictureViewModel extends BaseViewModel {
    public String imageUrl;
}
