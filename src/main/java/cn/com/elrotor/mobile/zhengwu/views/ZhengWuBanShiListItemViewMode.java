package cn.com.elrotor.mobile.zhengwu.views;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengwuBanshiGridAdapter;

import lombok.Data;
import lombok.EqualsAndHashCode;

import model.services.adapter.ServicesGridAdapter;

/** One block of the services list: a title over a grid of either adapter. */
@Data
@EqualsAndHashCode(callSuper = false)
public class ZhengWuBanShiListItemViewMode extends BaseViewModel {
    private String title = "";
    private transient ZhengwuBanshiGridAdapter adapter;
    private transient ServicesGridAdapter servicesGridAdapter;
}
