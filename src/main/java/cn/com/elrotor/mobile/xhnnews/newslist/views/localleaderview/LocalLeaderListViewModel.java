package cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.util.ArrayList;

/**
 * The local-leader row: its leader news items.
 */
public class LocalLeaderListViewModel extends BaseViewModel {
    public ArrayList<BaseViewModel> items = new ArrayList<>();
}
