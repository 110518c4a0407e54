/*
 * Binds one hot-comment row, item_hot_comment, to a HotCommentViewModel. It holds the row's five
 * id-carrying views and the current view model. The static bind and inflate methods all resolve to
 * ViewDataBinding's own bind or inflateInternal with this layout id, using the default binding
 * component unless one is given. A subclass supplies setViewModel, which stores the model and
 * writes it into the views.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.view.HotCommentViewModel;

/**
 * Binding for item_hot_comment (one row of the topic home's hot-comment tab, HotCommentView).
 */
public abstract class ItemHotCommentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout commentLikeLayout;

    @NonNull
    public final ViewFlipper commentLikeFlipper;

    @NonNull
    public final TextView likesCountText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView titleText;

    @Bindable
    protected HotCommentViewModel mViewModel;

    /**
     * The view arguments are views already found in the inflated tree. The subclass takes them
     * from its mapped bindings array and passes them in.
     */
    protected ItemHotCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout commentLikeLayout, ViewFlipper commentLikeFlipper, TextView likesCountText,
            TextView nameText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentLikeLayout = commentLikeLayout;
        this.commentLikeFlipper = commentLikeFlipper;
        this.likesCountText = likesCountText;
        this.nameText = nameText;
        this.titleText = titleText;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind, so the views change on
     * the next binding pass rather than at once.
     */
    public abstract void setViewModel(@Nullable HotCommentViewModel viewModel);

    @Nullable
    public HotCommentViewModel getViewModel() {
        return mViewModel;
    }

    public static ItemHotCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHotCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHotCommentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The result of ViewDataBinding.bind is cast, because it returns the general binding type
        // for this layout id.
        return (ItemHotCommentBinding)bind(bindingComponent, view, R.layout.item_hot_comment);
    }

    @Deprecated
    @NonNull
    public static ItemHotCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (ItemHotCommentBinding)inflateInternal(inflater, R.layout.item_hot_comment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHotCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout parameters are
        // applied to the row's root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHotCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (ItemHotCommentBinding)inflateInternal(inflater, R.layout.item_hot_comment, null, false, bindingComponent);
    }
}
