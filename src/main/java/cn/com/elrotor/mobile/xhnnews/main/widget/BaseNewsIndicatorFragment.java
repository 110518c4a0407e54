/*
 * Abstract MVP fragment base that adds two hooks, hideIndicator and showIndicator, which every
 * subclass must implement.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget;

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;

public abstract class BaseNewsIndicatorFragment<T extends BasePresenterInterface> extends BaseMvpFragment<T> {
    public abstract void hideIndicator();

    public abstract void showIndicator();
}
