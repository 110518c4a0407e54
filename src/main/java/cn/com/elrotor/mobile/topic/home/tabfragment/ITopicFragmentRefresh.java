/*
 * Single-method callback; HotCommentFragment calls onRefresh from onLoadFinished each time its
 * presenter finishes a load.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment;

/**
 * fragment加载结束后的回调
 * */
public interface ITopicFragmentRefresh {
    void onRefresh();
}
