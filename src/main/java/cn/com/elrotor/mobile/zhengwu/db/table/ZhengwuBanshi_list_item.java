package cn.com.elrotor.mobile.zhengwu.db.table;

import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengwuBanshiGridAdapter;

/** One row of the 办事 list: a title over a grid of services. */
public class ZhengwuBanshi_list_item {
    private String title = "";
    private ZhengwuBanshiGridAdapter adapter;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ZhengwuBanshiGridAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ZhengwuBanshiGridAdapter adapter) {
        this.adapter = adapter;
    }
}
