// Stand-in for ActionBarSherlock (com.actionbarsherlock.app), not served here (the served AAR bundles
// old support classes): a fragment activity with the action bar.
package com.actionbarsherlock.app;

import androidx.fragment.app.FragmentActivity;

public class SherlockFragmentActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
