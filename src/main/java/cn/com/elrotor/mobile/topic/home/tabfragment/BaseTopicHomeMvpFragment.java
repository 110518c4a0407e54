/*
 * Abstract base for the topic home tabs, fixing what a host can call on any tab: reset it,
 * register a load-finished listener and change its interval.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment;

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;

/**
 * topic首页各tab fragment的基类
 * */
public abstract class BaseTopicHomeMvpFragment<T extends BasePresenterInterface> extends BaseMvpFragment<T> {
    protected ITopicFragmentRefresh refreshListener;

    public abstract void resetTab();
    public abstract void setRefreshListener(ITopicFragmentRefresh refreshListener);
    public abstract void setInterval(int interval);
}
