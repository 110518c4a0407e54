/*
 * A single static helper first passes the composer, a modifier and a function to Updater.j. It
 * then passes the companion and the width converted by DimenKt.widthDpIntToPx to SizeKt.i.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import cn.com.elrotor.composebase.dimen.DimenKt;

import kotlin.jvm.functions.Function2;

public final class SizedModifierFactory {
    // 先更新节点的Modifier，再返回按给定尺寸设置的Modifier
    public static Modifier applySizedModifier(Composer composer, Modifier modifier, Function2 function, int width, Modifier.Companion companion) {
        Updater.j(composer, modifier, function);
        // The result starts from companion, not from modifier, so only width affects it.
        return SizeKt.i(companion, DimenKt.widthDpIntToPx(width));
    }
}
