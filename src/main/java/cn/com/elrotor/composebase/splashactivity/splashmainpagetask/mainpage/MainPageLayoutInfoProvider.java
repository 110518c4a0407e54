/*
 * Default-value factory for LocalMainPageLayoutInfo; each call returns a new MainPageLayoutInfo
 * through getDefaultLayoutInfo.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage;

import kotlin.jvm.functions.Function0;

public final class MainPageLayoutInfoProvider implements Function0<MainPageLayoutInfo> {
    public MainPageLayoutInfoProvider() {
        // Default constructor
    }

    @Override
    public final MainPageLayoutInfo invoke() {
        return MainPageLayoutInfoKt.getDefaultLayoutInfo();
    }

    /**
     * Ignores its int argument.
     */
    public MainPageLayoutInfoProvider(int i) {}
}
