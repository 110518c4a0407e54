package cn.com.elrotor.mobile.common.beans;

import java.util.List;

import cn.com.elrotor.mobile.network.BaseBean;

/**
 * The answer of a news list page (v1/news/getlist): the items in data.
 */
public class NewsListBean extends BaseBean {
    public List<News_list> data;

    public NewsListBean(int stateCode, int errorId, String message) {
        super(stateCode, errorId, message);
    }

    /** One list item as the JSON holds it; News_list.parseNewsList makes the list beans from these. */
    public static class NewsItem extends News_list {
    }
}
