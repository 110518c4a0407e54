package cn.com.elrotor.mobile.base.widget.viewpagermanager;

/** Page events of a {@link ViewPagerLayoutManager}. */
public interface OnViewPagerListener {
    /** The first page is laid out. */
    void onInitComplete();

    /** The page at [position] left the screen; [isNext] when the list moved on to the next page. */
    void onPageRelease(boolean isNext, int position);

    /** The list settled on [position]; [isBottom] when it is the last page. */
    void onPageSelected(int position, boolean isBottom);
}
