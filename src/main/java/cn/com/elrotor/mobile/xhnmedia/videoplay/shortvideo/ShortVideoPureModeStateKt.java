/*
 * Provides a composable factory for ShortVideoPureModeState, built from three MutableState
 * holders: two created from Boolean.FALSE and one created from null. Each of the four objects,
 * meaning the three states and the wrapper, is produced in its own block. A block builds a new
 * object and passes it to composer.L only when composer.W() returns Composer.Companion.b;
 * otherwise it casts and reuses whatever W returned. The wrapper's block comes last because its
 * constructor takes the three states.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 短视频纯净模式运行时状态。
 */
public final class ShortVideoPureModeStateKt {
    @Composable
    @NotNull
    public static final ShortVideoPureModeState rememberShortVideoPureModeState(@Nullable Composer composer, int changed) {
        composer.u0(845420218);
        // changed is used only inside this branch, which runs when ComposerKt.h0() is true.
        if (ComposerKt.h0()) {
            ComposerKt.u0(845420218, changed, -1, "cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberShortVideoPureModeState (ShortVideoPureModeState.kt:25)");
        }
        composer.u0(-1455106772);
        Object rememberedFlag = composer.W();
        // Read once and compared by identity (==) in all four blocks, so the test depends on W
        // returning this exact object.
        Object empty = Composer.Companion.b;
        if (rememberedFlag == empty) {
            rememberedFlag = SnapshotStateKt.l(Boolean.FALSE, null, 2, null);
            composer.L(rememberedFlag);
        }
        MutableState flagState = (MutableState) rememberedFlag;
        composer.n0();
        composer.u0(-1455104948);
        Object rememberedSecondFlag = composer.W();
        if (rememberedSecondFlag == empty) {
            rememberedSecondFlag = SnapshotStateKt.l(Boolean.FALSE, null, 2, null);
            composer.L(rememberedSecondFlag);
        }
        MutableState secondFlagState = (MutableState) rememberedSecondFlag;
        composer.n0();
        composer.u0(-1455102798);
        Object rememberedValue = composer.W();
        if (rememberedValue == empty) {
            rememberedValue = SnapshotStateKt.l(null, null, 2, null);
            composer.L(rememberedValue);
        }
        MutableState valueState = (MutableState) rememberedValue;
        composer.n0();
        composer.u0(-1455100933);
        Object rememberedState = composer.W();
        if (rememberedState == empty) {
            // Argument order is flag, second flag, value; swapping the first two would silently
            // exchange the two Boolean states.
            rememberedState = new ShortVideoPureModeState(flagState, secondFlagState, valueState);
            composer.L(rememberedState);
        }
        ShortVideoPureModeState shortVideoPureModeState = (ShortVideoPureModeState) rememberedState;
        composer.n0();
        if (ComposerKt.h0()) {
            ComposerKt.t0();
        }
        // Each composer.u0 call in this method is followed later by one composer.n0 call, and this
        // final n0 closes the u0 at the top, so a new block needs both calls.
        composer.n0();
        return shortVideoPureModeState;
    }
}
