/*
 * Renders a Compose Spacer whose modifier comes from passing the caller's modifier and
 * DimenKt.toDp(w) to SizeKt.i; the last argument is forwarded unchanged.
 */
package cn.com.elrotor.mobile.local.localselection.views;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import cn.com.elrotor.composebase.dimen.DimenKt;

public final class DimenSpacer {
    public static void widthSpacer(final int w, Modifier.Companion modifier, Composer composer, final int i) {
        SpacerKt.Spacer(SizeKt.i(modifier, DimenKt.toDp(w)), composer, i);
    }
}
