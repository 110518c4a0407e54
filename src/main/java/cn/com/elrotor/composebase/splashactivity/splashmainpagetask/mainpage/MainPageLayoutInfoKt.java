package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import org.jetbrains.annotations.NotNull;

public final class MainPageLayoutInfoKt {
    @NotNull
    public static final ProvidableCompositionLocal<MainPageLayoutInfo> LocalMainPageLayoutInfo = CompositionLocalKt.compositionLocalOf$default(null, new MainPageLayoutInfoProvider(0), 1, null);

    @NotNull
    public static final ProvidableCompositionLocal<MutableState<Boolean>> LocalMainPageState = CompositionLocalKt.compositionLocalOf$default(null, new NullMainPageStateProvider(0), 1, null);

    // 默认不提供状态
    public static MutableState getDefaultState() {
        return null;
    }

    public static MainPageLayoutInfo getDefaultLayoutInfo() {
        return createDefaultLayoutInfo();
    }

    public static final MainPageLayoutInfo createDefaultLayoutInfo() {
        // Each call builds a fresh instance.
        return new MainPageLayoutInfo(0.0F, 1, null);
    }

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
