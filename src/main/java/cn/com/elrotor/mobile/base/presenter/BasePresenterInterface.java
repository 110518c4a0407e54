package cn.com.elrotor.mobile.base.presenter;

import androidx.lifecycle.DefaultLifecycleObserver;

/** A presenter follows its page's lifecycle and holds the page's view while attached. */
public interface BasePresenterInterface<T extends BaseViewInterface> extends DefaultLifecycleObserver {
    void attachView(T view);

    void detachView();
}
