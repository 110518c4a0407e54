package cn.com.elrotor.mobile.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP fragments: inflates {@link #setContentView()} once, binds its views, then runs
 * {@link #init()} (where the page makes its {@link #presenter}); the presenter follows the
 * fragment's lifecycle and is detached when the fragment is destroyed.
 */
public abstract class BaseMvpFragment<T> extends BaseFragment {
    public T presenter;
    public Unbinder unbinder;

    @LayoutRes
    protected abstract int setContentView();

    public abstract void init();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(setContentView(), container, false);
            unbinder = ButterKnife.bind(this, contentView);
            init();
            if (presenter instanceof androidx.lifecycle.LifecycleObserver) {
                getLifecycle().addObserver((androidx.lifecycle.LifecycleObserver) presenter);
            }
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter instanceof cn.com.elrotor.mobile.base.presenter.BasePresenterInterface) {
            ((cn.com.elrotor.mobile.base.presenter.BasePresenterInterface<?>) presenter).detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
