/*
 * Drives the "my messages" screen: loadMessages and the pull-to-refresh listener reset page to 0
 * and load, while the load-more listener loads the next page without a reset. page only advances
 * after a successful page, so a failed or empty load-more asks for the same page next time. A user
 * who isn't logged in gets the no-login view and no request is made. Detail requests go straight
 * to the model.
 */
package cn.com.elrotor.mobile.xhnmessage.my;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseListCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessage;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageDetailPackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Loads "my messages" page by page (a refresh starts at page 0) and the content of one message.
 */
public class MyMessagePresenter extends BasePresenter<MyMessageContact.View> implements MyMessageContact.Presenter {
    private static final int PAGE_SIZE = 20;
    private final Context context;
    private final MyMessageModel model;
    /**
     * Next page to request; it moves to requested + 1 only in onSuccess.
     */
    private int page = 0;

    public MyMessagePresenter(MyMessageContact.View view, Context context) {
        this.context = context;
        attachView(view);
        // The model is given the application context, so it holds that one rather than the context
        // passed in here.
        model = new MyMessageModel(context.getApplicationContext());
    }

    @Override
    public void detachView() {
        // Cancels running requests before the view is detached.
        model.destroy();
        super.detachView();
    }

    @Override
    public void loadMessages() {
        page = 0;
        load();
    }

    private void load() {
        if (!SharedPreferencesTools.isLogin(context)) {
            view.finishRefreshAndLoad();
            view.showNoLogin();
            return;
        }
        // The page is fixed when the request starts, and the callbacks use this copy even if page
        // changes meanwhile. Example: requesting page 2 succeeds, the messages are appended and
        // page becomes 3.
        final int requested = page;
        model.loadMessages(requested, PAGE_SIZE, new BaseListCallbackInterface<List<MyMessage>>() {
            @Override
            public void onSuccess(List<MyMessage> messages) {
                // Each callback returns early when view is null, so a reply that arrives with no
                // view attached does nothing.
                if (view == null) {
                    return;
                }
                if (requested == 0) {
                    view.setData(messages);
                } else {
                    view.addData(messages);
                }
                page = requested + 1;
                view.setLoadMoreEnabled(true);
            }

            @Override
            public void onFailure(List<MyMessage> messages) {
                // Only a failed first page shows the error view; a failed later page just ends
                // loading through onFinish.
                if (view != null && requested == 0) {
                    view.showErrorView();
                }
            }

            @Override
            public void onNoData() {
                if (view != null) {
                    // The list is cleared before the empty view is shown.
                    view.setData(null);
                    view.showEmptyView();
                }
            }

            @Override
            public void onNoMore() {
                if (view != null) {
                    view.showLoadMoreEnd();
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.finishRefreshAndLoad();
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void loadMessageDetail(String id, BaseListCallbackInterface<MyMessageDetailPackage> callback) {
        model.loadMessageDetail(id, callback);
    }

    @Override
    public OnRefreshListener refreshListener() {
        return refreshLayout -> loadMessages();
    }

    @Override
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener() {
        return this::load;
    }
}
