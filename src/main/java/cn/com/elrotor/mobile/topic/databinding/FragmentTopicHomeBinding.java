/*
 * Abstract data-binding class for fragment_topic_home, holding final references to the fragment's
 * views: a FontTextView title, a MySmartTabLayout, a WrappingViewPager, a HotRankView, a
 * RecyclerView, a NestedScrollView and a SmartRefreshLayout. It declares no bindable variables, so
 * callers use it only to reach these views. The bind and inflate overloads without a component
 * forward to the deprecated overloads with DataBindingUtil's default component. Those overloads
 * call bind or inflateInternal with the fragment_topic_home layout id and cast the result.
 */
package cn.com.elrotor.mobile.topic.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.home.views.HotRankView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xyz.santeri.wvp.WrappingViewPager;

public abstract class FragmentTopicHomeBinding extends ViewDataBinding {
    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final MySmartTabLayout tabLayout;

    @NonNull
    public final WrappingViewPager viewPager;

    @NonNull
    public final HotRankView hotRankView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Each view argument is stored unchanged. Any subclass calling this constructor must pass the
     * views in this parameter order, so adding a view means changing both this signature and that
     * call.
     */
    protected FragmentTopicHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FontTextView titleText, MySmartTabLayout tabLayout, WrappingViewPager viewPager,
            HotRankView hotRankView, RecyclerView recyclerView, NestedScrollView scrollView,
            SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.hotRankView = hotRankView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Entry point for an existing view. The deprecated overload does the cast, which assumes the
     * view came from fragment_topic_home.
     */
    public static FragmentTopicHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTopicHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTopicHomeBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (FragmentTopicHomeBinding)bind(bindingComponent, view, R.layout.fragment_topic_home);
    }

    /**
     * When root is non-null and attachToRoot is false, the inflater still uses root to build
     * layout params but leaves adding the view to the caller.
     */
    @Deprecated
    @NonNull
    public static FragmentTopicHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (FragmentTopicHomeBinding)inflateInternal(inflater, R.layout.fragment_topic_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTopicHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTopicHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (FragmentTopicHomeBinding)inflateInternal(inflater, R.layout.fragment_topic_home, null, false, bindingComponent);
    }
}
