/*
 * Abstract data-binding class for custom_hot_topic_title_view, exposing the root LinearLayout, a
 * TextView and an ImageView as final fields set once in the constructor. It declares no bindable
 * variables. The bind and inflate overloads without a component forward to the deprecated
 * overloads using DataBindingUtil's default component. Those overloads call bind or
 * inflateInternal with this layout id and cast the result to this type.
 */
package cn.com.elrotor.mobile.topic.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.topic.R;

public abstract class CustomHotTopicTitleViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView allTopicArrow;

    /**
     * This is the layout's root view itself, taken from slot 0 of the mapped bindings, while the
     * other two views are found by id.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView allTopicText;

    /**
     * The parameter order differs from the slot order: the Impl passes slot 2 as the arrow, slot 0
     * as the root and slot 1 as the text.
     */
    protected CustomHotTopicTitleViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView allTopicArrow, LinearLayout rootLayout,
            TextView allTopicText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allTopicArrow = allTopicArrow;
        this.rootLayout = rootLayout;
        this.allTopicText = allTopicText;
    }

    public static CustomHotTopicTitleViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomHotTopicTitleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomHotTopicTitleViewBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (CustomHotTopicTitleViewBinding)bind(bindingComponent, view, R.layout.custom_hot_topic_title_view);
    }

    @Deprecated
    @NonNull
    public static CustomHotTopicTitleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (CustomHotTopicTitleViewBinding)inflateInternal(inflater, R.layout.custom_hot_topic_title_view, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the returned root is not attached and has no parent layout
     * params.
     */
    @NonNull
    public static CustomHotTopicTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CustomHotTopicTitleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (CustomHotTopicTitleViewBinding)inflateInternal(inflater, R.layout.custom_hot_topic_title_view, null, false, bindingComponent);
    }
}
