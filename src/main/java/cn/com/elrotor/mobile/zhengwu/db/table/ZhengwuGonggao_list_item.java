/*
 * Serializable list item model that pairs a title string with the NewsListRecyclerViewAdapter used
 * to show that item's news list; it only stores and returns both values.
 */
package cn.com.elrotor.mobile.zhengwu.db.table;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.adapter.NewsListRecyclerViewAdapter;

import java.io.Serializable;

public class ZhengwuGonggao_list_item extends BaseViewModel implements Serializable {
    private String title;
    private NewsListRecyclerViewAdapter rvAdapter;

    public NewsListRecyclerViewAdapter getRvAdapter() {
        return rvAdapter;
    }

    public String getTitle() {
        return title;
    }

    public void setRvAdapter(NewsListRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
