package cn.com.elrotor.mobile.xhnnews.main.home;

public final class HomePagePolicyKt {
    public static final int PAGE_THRESHOLD = 1;

    // With at most one page the first one is shown, otherwise the second.
    public static final int getDefaultPageIndex(int i) {
        // Example: 0 or 1 pages gives index 0, and 5 pages gives 1.
        return i <= 1 ? 0 : 1;
    }
}
