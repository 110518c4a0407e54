package cn.com.elrotor.mobile.base.customview;

import android.view.View;

/**
 * A view bound to a data-binding layout: it names its layout, shows a model in it, and reacts to a
 * tap on the whole item.
 */
public interface BaseDataBindingView<S> {
    int setViewLayoutId();

    void setDataToView(S data);

    default void onRootClick(View view) {
    }
}
