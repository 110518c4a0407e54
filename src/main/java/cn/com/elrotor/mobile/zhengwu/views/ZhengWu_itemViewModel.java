package cn.com.elrotor.mobile.zhengwu.views;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import lombok.Data;

/**
 * One question row: its id and wid (the web page key), title, area name and picture.
 */
@Data
public class ZhengWu_itemViewModel extends BaseViewModel {
    private String id;
    private String wid;
    private String title;
    private String area_name;
    private String pics;
}
