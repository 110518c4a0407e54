// Stand-in for FragmentBackHandler (com.github.ikidou:FragmentBackHandler, JitPack), not served here: only the members this app calls
package com.github.ikidou.fragmentBackHandler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class BackHandlerHelper {

    /**
     * Hands the back press to the shown fragments first: the innermost visible fragment manager
     * with a back stack pops it. Returns whether the press was used, so the activity acts only
     * when it was not.
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.isVisible() && handleBackPress(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
