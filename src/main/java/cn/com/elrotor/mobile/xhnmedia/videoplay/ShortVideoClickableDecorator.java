/*
 * A click decorator whose decorate returns the modifier that applyClickable produces from the
 * given modifier and callback; callers can choose this variant through the
 * ShortVideoClickDecorator type.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class ShortVideoClickableDecorator implements ShortVideoClickDecorator {

    public ShortVideoClickableDecorator() {}

    public ShortVideoClickableDecorator(int i) {}

    @Override
    public Modifier decorate(Modifier mod, Function0 callback) {
        return ShortVideoPageSharedOverlayComponentsKt.applyClickable(mod, callback);
    }
}
