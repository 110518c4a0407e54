/*
 * Function2 that stores every argument of one call to
 * WitnessDetailPagerItemTemplateComposableKt.updatePlaybackSurfaceHost and, when invoked with a
 * Composer and an Integer, forwards the stored values in the same order with those two appended.
 * All fields are final and set once by the constructor, so every invoke passes identical captured
 * values and only the Composer and Integer change between calls. Changing any captured value
 * requires building a new instance.
 */
package app.witness;

import androidx.compose.runtime.Composer;

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailItemUiModel;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.compose.WitnessDetailPagerItemTemplateComposableKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// 使用捕获的参数重新调用组合函数
public final class WitnessPagerItemLambda implements Function2 {

    public final WitnessDetailItemUiModel item;
    public final boolean isCurrent;
    public final String text;
    public final PlaybackState playbackState;
    public final boolean isPlaying;
    public final long position;
    public final long duration;
    public final Function1 onEvent;
    public final Function0 onPrimaryAction;
    public final Function0 onSecondaryAction;
    /**
     * Passed unchanged as the int just before the Composer; it is fixed at construction, while the
     * Integer given to invoke can differ on each call.
     */
    public final int changed;

    public WitnessPagerItemLambda(WitnessDetailItemUiModel item, boolean isCurrent, String text, PlaybackState playbackState, boolean isPlaying, long position, long duration, Function1 onEvent, Function0 onPrimaryAction, Function0 onSecondaryAction, int changed) {
        this.item = item;
        this.isCurrent = isCurrent;
        this.text = text;
        this.playbackState = playbackState;
        this.isPlaying = isPlaying;
        this.position = position;
        this.duration = duration;
        this.onEvent = onEvent;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The order must match the callee's parameter list exactly: position and duration are both
        // long and the two actions both Function0, so a swap would still compile. A non-Composer
        // first argument or non-Integer second argument throws ClassCastException.
        return WitnessDetailPagerItemTemplateComposableKt.updatePlaybackSurfaceHost(this.item, this.isCurrent, this.text, this.playbackState, this.isPlaying, this.position, this.duration, this.onEvent, this.onPrimaryAction, this.onSecondaryAction, this.changed, (Composer) obj, (Integer) obj2);
    }
}
