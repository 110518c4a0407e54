package cn.com.elrotor.mobile.topic.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.home.views.HotRankView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xyz.santeri.wvp.WrappingViewPager;

public class FragmentTopicHomeBindingImpl extends FragmentTopicHomeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.hot_rank_view, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.refresh_layout, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentTopicHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private FragmentTopicHomeBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (FontTextView) bindings[1]
            , (MySmartTabLayout) bindings[2]
            , (WrappingViewPager) bindings[3]
            , (HotRankView) bindings[4]
            , (RecyclerView) bindings[5]
            , (NestedScrollView) bindings[6]
            , (SmartRefreshLayout) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
