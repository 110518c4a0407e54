/*
 * Holds typed references to the views of the activity_topic_detail layout, the binding of its
 * included bottom bar and a bindable TopicDetailViewModel. The constructor only stores the views
 * it is handed; a subclass supplies them from the inflated layout and implements setViewModel.
 * Every static method inflates or binds that one layout through ViewDataBinding, either with an
 * explicit binding component or with DataBindingUtil's default, and casts the result to this type.
 */
package cn.com.elrotor.mobile.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.databinding.BottomBarBinding;
import cn.com.elrotor.mobile.common.views.ExpandableTextViewV2;
import cn.com.elrotor.mobile.topic.detail.TopicCollapsingToolbarLayout;
import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.detail.TopicDetailViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityTopicDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    /**
     * This is the binding object of the included bottom bar layout rather than a view; the
     * subclass runs its bindings and forwards invalidation and lifecycle calls to it.
     */
    @NonNull
    public final BottomBarBinding bottomBar;
    @NonNull
    public final TopicCollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final ExpandableTextViewV2 expandDesc;
    @NonNull
    public final RelativeLayout expandPanel;
    @NonNull
    public final ImageView imLabel;
    @NonNull
    public final ImageView share;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView navIcon;
    @NonNull
    public final VocTextView tvLabel;
    @NonNull
    public final ViewPager viewPager;
    /**
     * It is set through the subclass's setViewModel, which also marks the binding dirty, so it
     * stays null until that call; getViewModel returns it as is.
     */
    @Bindable
    public TopicDetailViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks (the subclass passes 1
     * for the bottom bar); the view arguments are stored unchanged.
     */
    public ActivityTopicDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar, BottomBarBinding bottomBar, TopicCollapsingToolbarLayout collapsingToolbar
        , ExpandableTextViewV2 expandDesc, RelativeLayout expandPanel, ImageView imLabel, ImageView share
        , Toolbar toolbar, ImageView navIcon, VocTextView tvLabel, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bottomBar = bottomBar;
        this.collapsingToolbar = collapsingToolbar;
        this.expandDesc = expandDesc;
        this.expandPanel = expandPanel;
        this.imLabel = imLabel;
        this.share = share;
        this.toolbar = toolbar;
        this.navIcon = navIcon;
        this.tvLabel = tvLabel;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable TopicDetailViewModel viewModel);

    @Nullable
    public TopicDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityTopicDetailBinding inflateView(@NonNull LayoutInflater inflater) {
        // It inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return inflateViewWithComponentRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTopicDetailBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTopicDetailBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation goes through ViewDataBinding.inflateInternal with this layout id, and the cast
        // relies on that layout producing a binding of this type.
        return (ActivityTopicDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_topic_detail, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityTopicDetailBinding inflateViewWithComponentRoot(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityTopicDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_topic_detail, null, false, component);
    }

    /**
     * It binds an already inflated view, which must be the root of activity_topic_detail for the
     * cast in bindViewWithComponent to hold.
     */
    public static ActivityTopicDetailBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTopicDetailBinding bindViewWithComponent(@NonNull View view,
            @Nullable Object component) {
        return (ActivityTopicDetailBinding)bind(component, view, R.layout.activity_topic_detail);
    }
}
