/*
 * Ties a presenter's lifetime to the activity and manages view binding. onCreate asks the
 * overridable createPresenter for a presenter, registers it as a lifecycle observer and attaches
 * the activity as its view. setContentView binds annotated views and keeps the Unbinder. onDestroy
 * detaches the presenter and releases those bindings.
 */
package cn.com.elrotor.mobile.base.activity;

import android.os.Bundle;
import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;

public class BaseMvpActivity<T extends BasePresenterInterface> extends BaseSlideBackActivity implements BaseViewInterface {

    public T presenter;
    public Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after the base activity's onCreate; a null result skips
        // lifecycle registration and view attachment.
        presenter = createPresenter();
        if (presenter != null) {
            getLifecycle().addObserver(presenter);
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding happens right after inflation. Content set through the other setContentView
        // overloads leaves unbinder null, which onDestroy tolerates.
        unbinder = ButterKnife.bind(this);
    }

    /**
     * The default returns null, so activities that don't override this get no presenter.
     */
    protected T createPresenter() {
        return null;
    }
}
