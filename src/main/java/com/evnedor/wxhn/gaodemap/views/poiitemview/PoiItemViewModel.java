package com.evnedor.wxhn.gaodemap.views.poiitemview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import com.amap.api.services.core.PoiItem;

/**
 * One place found by the map search, with its rating, distance text and first photo.
 */
public class PoiItemViewModel extends BaseViewModel {
    public PoiItem poiItem;
    public float rating;
    public String distance;
    public String imageUrl;
}
