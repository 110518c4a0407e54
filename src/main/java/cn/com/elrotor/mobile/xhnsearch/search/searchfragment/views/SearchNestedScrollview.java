package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.xhnsearch.R;

public class SearchNestedScrollview extends NestedScrollView {

    public void resetScroll() {
    }

    // Depth-first search for the first view whose class is exactly cls.
    public final <T> T findChildOfType(View view, Class<T> cls) {
        // The match compares exact classes, so a subclass of cls is not found.
        if (view != null && view.getClass() == cls) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            int i = 0;
            while (true) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (i >= viewGroup.getChildCount()) {
                    break;
                }
                View childAt = viewGroup.getChildAt(i);
                // Only ViewGroup children are searched, so a non-group leaf never matches below
                // the root. A RecyclerView target is a ViewGroup and is still found.
                if (childAt instanceof ViewGroup) {
                    T findChildOfType = findChildOfType(childAt, cls);
                    if (findChildOfType != null) {
                        return findChildOfType;
                    }
                }
                i++;
            }
        }
        return null;
    }

    public SearchNestedScrollview(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public SearchNestedScrollview(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SearchNestedScrollview(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Hands a downward fling on to the list in the current pager page.
    @Override
    public void fling(int i) {
        super.fling(i);
        // Only positive velocity is passed on, and the list gets the same value this view uses.
        if (i > 0) {
            ViewPager viewPager = (ViewPager) findViewById(R.id.mViewPager);
            if (viewPager != null) {
                int currentItem = viewPager.getCurrentItem();
                // The page being shown is the non-decor child under the pager's visible centre.
                RecyclerView recyclerView = findChildOfType(findShownPage(viewPager), RecyclerView.class);
                if (recyclerView != null) {
                    recyclerView.fling(0, i);
                }
            }
        }
    }

    private View findShownPage(ViewPager viewPager) {
        int center = viewPager.getScrollX() + viewPager.getWidth() / 2;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                    && center >= child.getLeft() && center < child.getRight()) {
                return child;
            }
        }
        return null;
    }

    // Scrolls this view up first before the nested child may consume an upward drag.
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Downward drags are never consumed here. The scroll limit is the content height minus the
        // viewport height, for example 2000 - 1200 = 800. At scrollY 800 the drag is left for the
        // child. This view must have a child at index 0.
        if (dy > 0 && getScrollY() < getChildAt(0).getMeasuredHeight() - getMeasuredHeight()) {
            int oldScrollY = getScrollY();
            scrollBy(0, dy);
            // Only the distance actually scrolled is reported as consumed; the child gets the rest.
            consumed[1] = getScrollY() - oldScrollY;
        }
    }
}
