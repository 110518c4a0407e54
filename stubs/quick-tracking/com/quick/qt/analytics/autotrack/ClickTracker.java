// Stand-in for QuickTracking (com.quick.qt), not served here: the click hooks its build plugin
// baked into the app's listeners. Nothing is collected or sent outside the app.
package com.quick.qt.analytics.autotrack;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public final class ClickTracker {

    private ClickTracker() {
    }

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }

    public static void trackExpandableListViewOnChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition) {
    }
}
