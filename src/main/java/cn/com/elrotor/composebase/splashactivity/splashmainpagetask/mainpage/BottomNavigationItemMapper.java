/*
 * Turns a bottom navigation item into its route string through MainPageKt.toItemRoute, in the form
 * of a Kotlin one-argument function.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage;

import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.BottomNavigationItem;

import kotlin.jvm.functions.Function1;

public final class BottomNavigationItemMapper implements Function1<BottomNavigationItem, String> {
    public BottomNavigationItemMapper() {
        // Empty constructor
    }

    @Override
    public final String invoke(BottomNavigationItem item) {
        return MainPageKt.toItemRoute(item);
    }

    /**
     * Ignores its int argument and builds the same stateless mapper as the no-argument
     * constructor.
     */
    public BottomNavigationItemMapper(int i) {}
}
