/*
 * Declares the contract between the message list screen and its presenter. The view methods let
 * the presenter replace or append list items, turn paging on or off and end it, stop the refresh
 * and paging spinners, and switch between empty, error, login and loading states. The presenter
 * supplies the loading calls and the refresh and load-more listeners that the view attaches.
 */
package cn.com.elrotor.mobile.xhnmessage.my;

import cn.com.elrotor.mobile.base.model.BaseListCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessage;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageDetailPackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public interface MyMessageContact {
    interface View extends BaseViewInterface {
        void setData(List<MyMessage> messages);

        void addData(List<MyMessage> messages);

        void setLoadMoreEnabled(boolean isEnabled);

        void showLoadMoreEnd();

        void finishRefreshAndLoad();

        void showEmptyView();

        void showErrorView();

        void showNoLogin();

        void hideLoading();

        void showLoadingState();

        void toLogin2();

        void showToast(String message);
    }

    interface Presenter extends BasePresenterInterface<View> {
        void loadMessages();

        /**
         * Detail results come back through the callback, not through the View methods.
         */
        void loadMessageDetail(String id,BaseListCallbackInterface<MyMessageDetailPackage> callback);

        OnRefreshListener refreshListener();
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener();
    }
}
