/*
 * Carries an atlas item's display data as public fields with no logic: three image URLs, counts
 * kept as strings, two style flags and a CommonBottomViewModel.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.tuji;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

/**
 * An atlas item (IsAtlas 1) with its first three images.
 */
public class TujiViewModel extends BaseViewModel {
    public String className;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
    public String readNumber;
    public String title;
    public boolean randomStyle;
    public boolean noReadNumber;
    public String commentNumber;
    /**
     * Null until assigned, since nothing here creates it.
     */
    public CommonBottomViewModel bottomViewModel;
}
