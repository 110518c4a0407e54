/*
 * Carries the data of a photo-set list item: a title, a big image and two small images, and which
 * side the big image is drawn on.
 */
package com.evnedor.wxhn.newslist.home.views.tuji;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 图集条目：一张大图与两张小图，大图在左或在右（isBigImageFirst）。
 */
public class TujiViewModel extends BaseViewModel {
    /**
     * Starts empty rather than null, so it can be read before any title is set.
     */
    public SpannableStringBuilder title = new SpannableStringBuilder();
    /** 大图（也是条目的封面） */
    public String coverUrl;
    public String topSmallImageUrl;
    public String bottomSmallImageUrl;
    public boolean isBigImageFirst = true;

    /**
     * Reads coverUrl; there is no separate big-image field.
     */
    public String getBigImageUrl() {
        return coverUrl;
    }
}
