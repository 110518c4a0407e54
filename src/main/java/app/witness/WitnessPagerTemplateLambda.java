/*
 * Function2 that captures the eighteen arguments of one call to
 * WitnessDetailPagerItemTemplateComposableKt.updateWitnessDetailPagerItemTemplate. invoke casts
 * its two arguments to Composer and Integer and forwards them after the stored values, which are
 * passed in field declaration order. The fields are final and set only by the constructor, so
 * repeated invokes always reuse the same captured values; a new state, page or callback needs a
 * new instance. The constructor takes the same eighteen values in the same order, so a change to
 * the callee's signature must be mirrored in the fields, the constructor and invoke together.
 */
package app.witness;

import androidx.compose.runtime.Composer;

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailComposeState;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailItemUiModel;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.compose.WitnessDetailPagerItemTemplateComposableKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// 使用捕获的参数重新调用组合函数
public final class WitnessPagerTemplateLambda implements Function2 {

    public final WitnessDetailComposeState composeState;
    public final WitnessDetailItemUiModel item;
    /**
     * Page index passed through untouched; this object neither checks it against a range nor
     * derives anything from it.
     */
    public final int page;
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
     * onEvent and the four callbacks declared from here on are all Function1, so only their
     * positions in the constructor and in invoke decide which role each callback gets in the
     * callee.
     */
    public final Function1 onPageEvent;
    public final Function1 onItemEvent;
    public final Function1 onMediaEvent;
    public final Function1 onUserEvent;
    /**
     * changed and changed1 are separate ints passed in this order just before the Composer;
     * swapping them would still compile, so their order in invoke must follow the callee's
     * parameters.
     */
    public final int changed;
    public final int changed1;

    public WitnessPagerTemplateLambda(WitnessDetailComposeState composeState, WitnessDetailItemUiModel item, int page, boolean isCurrent, String text, PlaybackState playbackState, boolean isPlaying, long position, long duration, Function1 onEvent, Function0 onPrimaryAction, Function0 onSecondaryAction, Function1 onPageEvent, Function1 onItemEvent, Function1 onMediaEvent, Function1 onUserEvent, int changed, int changed1) {
        this.composeState = composeState;
        this.item = item;
        this.page = page;
        this.isCurrent = isCurrent;
        this.text = text;
        this.playbackState = playbackState;
        this.isPlaying = isPlaying;
        this.position = position;
        this.duration = duration;
        this.onEvent = onEvent;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.onPageEvent = onPageEvent;
        this.onItemEvent = onItemEvent;
        this.onMediaEvent = onMediaEvent;
        this.onUserEvent = onUserEvent;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer, or a second that is not an Integer, throws
        // ClassCastException before the callee runs; the callee's result is returned unchanged.
        return WitnessDetailPagerItemTemplateComposableKt.updateWitnessDetailPagerItemTemplate(this.composeState, this.item, this.page, this.isCurrent, this.text, this.playbackState, this.isPlaying, this.position, this.duration, this.onEvent, this.onPrimaryAction, this.onSecondaryAction, this.onPageEvent, this.onItemEvent, this.onMediaEvent, this.onUserEvent, this.changed, this.changed1, (Composer) obj, (Integer) obj2);
    }
}
