/*
 * Carries the data for one announcement-list item: the news adapter that fills the nested list,
 * and a title. Both start as null until they are set.
 */
package cn.com.elrotor.mobile.zhengwu.views;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.adapter.NewsListRecyclerViewAdapter;

import java.io.Serializable;

public class ZhengwuGonggao_list_itemViewModel extends BaseViewModel implements Serializable {
    /**
     * ZhengwuGonggaoListItemView puts this adapter into its inner RecyclerView.
     */
    public NewsListRecyclerViewAdapter getRvAdapter() {
        return rvAdapter;
    }

    public void setRvAdapter(NewsListRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    private NewsListRecyclerViewAdapter rvAdapter;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

}
