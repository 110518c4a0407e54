// Stand-in for ActionBarSherlock (com.actionbarsherlock.app), not served here (the served AAR bundles
// old support classes): an activity with the action bar.
package com.actionbarsherlock.app;

import android.app.Activity;

public class SherlockActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
