/*
 * Abstract data-binding class for the custom_hot_topic layout. It holds one bindable
 * HotTopicViewModel, which the concrete setViewModel stores and schedules for display. The bind
 * and inflate overloads without a component forward to the deprecated overloads with
 * DataBindingUtil's default component. Those overloads call bind or inflateInternal with the
 * custom_hot_topic layout id and cast the result to this type.
 */
package cn.com.elrotor.mobile.topic.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.home.views.hottopic.HotTopicViewModel;

public abstract class CustomHotTopicBinding extends ViewDataBinding {
    /**
     * Null until setViewModel runs; getViewModel returns it as stored. The implementation reads
     * its pic, title and introduction fields on each rebind.
     */
    @Bindable
    protected HotTopicViewModel mViewModel;

    protected CustomHotTopicBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations must store the model and mark the binding dirty. Passing null is accepted,
     * and the next pass then hands null values to the view adapters.
     */
    public abstract void setViewModel(@Nullable HotTopicViewModel viewModel);

    @Nullable
    public HotTopicViewModel getViewModel() {
        return mViewModel;
    }

    public static CustomHotTopicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomHotTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomHotTopicBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (CustomHotTopicBinding)bind(bindingComponent, view, R.layout.custom_hot_topic);
    }

    @Deprecated
    @NonNull
    public static CustomHotTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (CustomHotTopicBinding)inflateInternal(inflater, R.layout.custom_hot_topic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CustomHotTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CustomHotTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (CustomHotTopicBinding)inflateInternal(inflater, R.layout.custom_hot_topic, null, false, bindingComponent);
    }
}
