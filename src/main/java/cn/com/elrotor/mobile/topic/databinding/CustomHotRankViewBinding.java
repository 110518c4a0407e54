/*
 * Abstract data-binding class for the custom_hot_rank_view layout, exposing its LinearLayout and
 * TextView as final fields. It declares no bindable variables, so callers only reach these views
 * through it. The bind and inflate overloads without a component argument forward to the
 * deprecated overloads with DataBindingUtil's default component. Those overloads call bind or
 * inflateInternal with the same layout id and cast the result to this type.
 */
package cn.com.elrotor.mobile.topic.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.topic.R;

public abstract class CustomHotRankViewBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the mapped views; the Impl's id table places
     * rank_selection_id at slot 1, which becomes this field.
     */
    @NonNull
    public final LinearLayout rankSelectionLayout;

    @NonNull
    public final TextView rankTypeText;

    protected CustomHotRankViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout rankSelectionLayout, TextView rankTypeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rankSelectionLayout = rankSelectionLayout;
        this.rankTypeText = rankTypeText;
    }

    public static CustomHotRankViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomHotRankViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomHotRankViewBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from custom_hot_rank_view.
        return (CustomHotRankViewBinding)bind(bindingComponent, view, R.layout.custom_hot_rank_view);
    }

    @Deprecated
    @NonNull
    public static CustomHotRankViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (CustomHotRankViewBinding)inflateInternal(inflater, R.layout.custom_hot_rank_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CustomHotRankViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CustomHotRankViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the root gets no parent layout
        // params and the caller must add binding.getRoot() itself.
        return (CustomHotRankViewBinding)inflateInternal(inflater, R.layout.custom_hot_rank_view, null, false, bindingComponent);
    }
}
