// Stand-in for QuickTracking (com.quick.qt), not served here: the fragment lifecycle hooks its
// build plugin baked into the app's fragments. Nothing is collected or sent outside the app.
package com.quick.qt.analytics.autotrack;

import android.os.Bundle;
import android.view.View;

public final class FragmentTracker {

    private FragmentTracker() {
    }

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }
}
