package cn.com.elrotor.mobile.base.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/** Presenter without a model; {@link #view} is null when the page is gone, so answers check it. */
public class BasePresenter<T extends BaseViewInterface> implements BasePresenterInterface<T> {
    public T view;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        detachView();
    }
}
