/*
 * The applyComposeClick variant of ShortVideoClickDecorator: decorate hands the modifier and
 * callback to that shared helper and returns the resulting modifier.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class ShortVideoComposeClickDecorator implements ShortVideoClickDecorator {

    public ShortVideoComposeClickDecorator() {}

    public ShortVideoComposeClickDecorator(int i) {}

    @Override
    public Modifier decorate(Modifier mod, Function0 callback) {
        return ShortVideoPageSharedOverlayComponentsKt.applyComposeClick(mod, callback);
    }
}
