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
 * Base of the MVP fragments: inflates {@link #setContentView()} (or takes
 * {@link #getDataBindingView}) once, binds its views, makes the {@link #presenter} of
 * {@link #createPresenter()}, then runs {@link #init()} (where other pages make theirs); the
 * presenter follows the fragment's lifecycle and is detached when the fragment is destroyed.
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
            contentView = isUserDataBinding() ? getDataBindingView(container)
                    : inflater.inflate(setContentView(), container, false);
            unbinder = ButterKnife.bind(this, contentView);
            T created = createPresenter();
            if (created != null) {
                presenter = created;
                if (presenter instanceof cn.com.elrotor.mobile.base.presenter.BasePresenterInterface
                        && this instanceof cn.com.elrotor.mobile.base.presenter.BaseViewInterface) {
                    ((cn.com.elrotor.mobile.base.presenter.BasePresenterInterface) presenter)
                            .attachView((cn.com.elrotor.mobile.base.presenter.BaseViewInterface) this);
                }
            }
            init();
            if (presenter instanceof androidx.lifecycle.LifecycleObserver) {
                getLifecycle().addObserver((androidx.lifecycle.LifecycleObserver) presenter);
            }
        }
        return contentView;
    }

    /** The page's presenter, made before {@link #init()} and attached to this page; null: the page makes its own in init. */
    protected T createPresenter() {
        return null;
    }

    /** true: the content view comes from {@link #getDataBindingView} instead of {@link #setContentView()}. */
    public boolean isUserDataBinding() {
        return false;
    }

    /** The content view inflated through its data binding, when {@link #isUserDataBinding()} is true. */
    public View getDataBindingView(ViewGroup container) {
        return null;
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
