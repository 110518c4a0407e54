package cn.com.elrotor.mobile.base.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Finds classes of the feature modules that the base cannot name directly: the news list
 * fragment (arguments "classId" and "title") that other modules show a column of news with.
 */
public class CommonClassFinder {
    public static final String NEWS_FRAGMENT = "cn.com.elrotor.mobile.xhnnews.newslist.NewsListFragment";

    /** A new news list fragment, or null when the news module is not in the app. */
    public static Fragment getNewsFragment(Context context) {
        try {
            return (Fragment) Class.forName(NEWS_FRAGMENT).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Logcat.I("news fragment not found: " + e);
            return null;
        }
    }
}
