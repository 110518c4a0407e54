// Stand-in for the app's UltraViewPager fork (com.tmall.ultraviewpager on AndroidX, with BannerViewPager; the served 1.0.7.8 is built on the support library, lacks these members and makes its own inner pager), not served here: only the members this app calls
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A banner pager: pages from the app's adapter, optionally looping without end (the pages repeat
 * infiniteRatio times, starting in the middle), turning to the next page every few seconds
 * (paused while touched, out of sight or switched off), several pages wide on screen
 * (multiScreen) and as high as its width over ratio. Positions reported to the app are the
 * adapter's own.
 */
public class UltraViewPager extends RelativeLayout {

    /**
     * The public UltraViewPager's ScrollMode has both HORIZONTAL and VERTICAL; this stub offers
     * only HORIZONTAL.
     */
    public enum ScrollMode {
        HORIZONTAL
    }

    private final BannerViewPager viewPager;
    private final LoopAdapter loopAdapter = new LoopAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScrollTask = this::autoScrollNext;
    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;
    private boolean infiniteLoop;
    private int infiniteRatio = 400;
    private float multiScreen = 1f;
    private double itemRatio = Double.NaN;
    private float ratio = Float.NaN;
    private int autoScrollInterval;
    private boolean autoScrollOn;
    private boolean touching;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(loopAdapter.toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(loopAdapter.toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * The mode is only stored and returned, and the inner pager always pages sideways. In the
     * public UltraViewPager, VERTICAL switches the pager to vertical paging.
     */
    public void setScrollMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }

    public ScrollMode getScrollMode() {
        return scrollMode;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        if (this.infiniteLoop != infiniteLoop) {
            int current = getCurrentItem();
            this.infiniteLoop = infiniteLoop;
            refresh();
            setCurrentItem(current);
        }
    }

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    /** How many times the pages repeat in a loop. */
    public void setInfiniteRatio(int infiniteRatio) {
        this.infiniteRatio = infiniteRatio;
    }

    public int getInfiniteRatio() {
        return infiniteRatio;
    }

    /** The share of the width one page takes (0.75: the next page shows at the edge). */
    public void setMultiScreen(float multiScreen) {
        this.multiScreen = multiScreen;
        viewPager.setOffscreenPageLimit(multiScreen < 1f ? 2 : 1);
        refresh();
    }

    /** A page's width over its height; sets the pager's height when no ratio is set. */
    public void setItemRatio(double itemRatio) {
        this.itemRatio = itemRatio;
        requestLayout();
    }

    /** The pager's width over its height. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /** Turns to the next page every interval milliseconds. */
    public void setAutoScroll(int interval) {
        autoScrollInterval = interval;
        setAutoScrollState(true);
    }

    /** Switches the automatic page turns on or off. */
    public void setAutoScrollState(boolean on) {
        autoScrollOn = on;
        scheduleAutoScroll();
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void setAdapter(PagerAdapter adapter) {
        loopAdapter.setAppAdapter(adapter);
        viewPager.setAdapter(adapter == null ? null : loopAdapter);
        setCurrentItem(0);
        scheduleAutoScroll();
    }

    public PagerAdapter getAdapter() {
        return loopAdapter.appAdapter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /** The adapter position of the page shown. */
    public int getCurrentItem() {
        return loopAdapter.toRealPosition(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        int real = loopAdapter.realCount();
        if (loopAdapter.isLooping()) {
            // the middle copy, so the user can page far both ways
            item = real * (infiniteRatio / 2) + item;
        }
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Shows the adapter's data again (after it changed). */
    public void refresh() {
        loopAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (!Float.isNaN(ratio) && ratio > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        } else if (!Double.isNaN(itemRatio) && itemRatio > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * multiScreen / itemRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        scheduleAutoScroll();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
        if (autoScrollOn && autoScrollInterval > 0 && !touching && isShown() && loopAdapter.realCount() > 1) {
            handler.postDelayed(autoScrollTask, autoScrollInterval);
        }
    }

    private void autoScrollNext() {
        if (!viewPager.isBannerHide()) {
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(next < loopAdapter.getCount() ? next : 0, next < loopAdapter.getCount());
        }
        scheduleAutoScroll();
    }

    /** The app's adapter, repeated infiniteRatio times while looping, each page multiScreen wide. */
    private class LoopAdapter extends PagerAdapter {
        PagerAdapter appAdapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        void setAppAdapter(PagerAdapter adapter) {
            if (appAdapter != null) {
                appAdapter.unregisterDataSetObserver(observer);
            }
            appAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        int realCount() {
            return appAdapter == null ? 0 : appAdapter.getCount();
        }

        boolean isLooping() {
            return infiniteLoop && realCount() > 1;
        }

        int toRealPosition(int position) {
            int real = realCount();
            return real == 0 ? 0 : position % real;
        }

        @Override
        public int getCount() {
            return isLooping() ? realCount() * infiniteRatio : realCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return appAdapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return appAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            appAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            appAdapter.setPrimaryItem(container, toRealPosition(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            appAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            appAdapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return appAdapter.getPageTitle(toRealPosition(position));
        }

        @Override
        public float getPageWidth(int position) {
            return multiScreen;
        }

        @Override
        public Parcelable saveState() {
            return appAdapter.saveState();
        }
    }
}
