package cn.com.elrotor.mobile.topic.home.tabfragment.hotnews.bean;

import java.util.List;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.network.BaseBean;

/** The hot-news answer: the state of the response and the news items made from it. */
public class TopicHotNews extends BaseBean {
    public List<BaseViewModel> baseViewModelList;

    public TopicHotNews(int statecode, int errorId, String message) {
        super(statecode, errorId, message);
    }
}
