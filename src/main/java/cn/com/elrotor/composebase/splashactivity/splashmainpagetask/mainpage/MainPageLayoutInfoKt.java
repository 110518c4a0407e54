/*
 * Defines two composition locals for the main page: layout info and a Boolean MutableState. When
 * no provider is in scope, the layout local yields a new MainPageLayoutInfo and the state local
 * yields null.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

import org.jetbrains.annotations.NotNull;

public final class MainPageLayoutInfoKt {
    @NotNull
    public static final ProvidableCompositionLocal<MainPageLayoutInfo> LocalMainPageLayoutInfo = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), new MainPageLayoutInfoProvider(0));

    @NotNull
    public static final ProvidableCompositionLocal<MutableState<Boolean>> LocalMainPageState = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), new NullMainPageStateProvider(0));

    // 默认不提供状态
    public static MutableState getDefaultState() {
        return null;
    }

    public static MainPageLayoutInfo getDefaultLayoutInfo() {
        return createDefaultLayoutInfo();
    }

    public static final MainPageLayoutInfo createDefaultLayoutInfo() {
        return new MainPageLayoutInfo();
    }

    /**
     * Returns null, like getDefaultState; neither builds a state object.
     */
    public static final MutableState createDefaultState() {
        return null;
    }

    @NotNull
    public static final ProvidableCompositionLocal<MainPageLayoutInfo> getLocalMainPageLayoutInfo() {
        return LocalMainPageLayoutInfo;
    }

    @NotNull
    public static final ProvidableCompositionLocal<MutableState<Boolean>> getLocalMainPageState() {
        return LocalMainPageState;
    }
}
