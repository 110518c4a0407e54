package cn.com.elrotor.mobile.xhnmessage.my;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseListCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnmessage.api.MessageApi;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessage;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageDetailPackage;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageListPackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads "my messages" page by page (a refresh starts at page 0) and the content of one message.
 */
public class MyMessagePresenter extends BasePresenter<MyMessageContact.View> implements MyMessageContact.Presenter {
    private final Context context;
    private int page = 0;

    public MyMessagePresenter(MyMessageContact.View view, Context context) {
        this.context = context;
        attachView(view);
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
        final int requested = page;
        MessageApi.getMyMessages(requested, new Observer<MyMessageListPackage>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MyMessageListPackage pack) {
                if (view == null) {
                    return;
                }
                boolean empty = pack.data == null || pack.data.isEmpty();
                if (requested == 0) {
                    view.setData(pack.data);
                    if (empty) {
                        view.showEmptyView();
                    }
                } else {
                    view.addData(pack.data);
                }
                if (empty) {
                    view.showLoadMoreEnd();
                } else {
                    page = requested + 1;
                    view.setLoadMoreEnabled(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.finishRefreshAndLoad();
                view.hideLoading();
                if (requested == 0) {
                    view.showErrorView();
                }
                view.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.finishRefreshAndLoad();
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void loadMessageDetail(String id, final BaseListCallbackInterface<MyMessageDetailPackage> callback) {
        MessageApi.getMyMessageDetail(id, new Observer<MyMessageDetailPackage>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MyMessageDetailPackage pack) {
                callback.onSuccess(pack);
            }

            @Override
            public void onError(Throwable e) {
                MyMessageDetailPackage pack = new MyMessageDetailPackage(new BaseBean(0, 0, e.getMessage()));
                pack.detail = new MyMessage();
                callback.onFailure(pack);
                callback.onFinish();
            }

            @Override
            public void onComplete() {
                callback.onFinish();
            }
        });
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
