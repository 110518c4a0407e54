/*
 * Captures every argument of one markdown-text composable call so the call can be replayed as a
 * Function2 that takes a Composer and an int. On each invoke it passes the stored values, in their
 * stored order, followed by the Composer and int it receives, to
 * animatedComposeMarkdownTextWithScope, and it returns that call's result.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.markdowntext;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeMarkdownTextInvoker implements Function2 {
    public final String text;
    public final Object key;
    public final Modifier modifier;
    public final String fullText;
    public final boolean animate;
    public final boolean enabled;
    /**
     * The color is held as a raw long and passed on unchanged.
     */
    public final long color;
    public final int maxLines;
    public final TextStyle style;
    public final Function1 onLinkClick;
    public final Function0 onFinished;
    /**
     * These three ints are only passed through, unchanged, as the last stored arguments; nothing
     * here reads them.
     */
    public final int defaultFlags;
    public final int changedFlags1;
    public final int changedFlags;

    public ComposeMarkdownTextInvoker(String str, Object obj, Modifier modifier, String str2, boolean z, boolean z2, long j, int i, TextStyle textStyle, Function1 function1, Function0 function0, int i2, int i3, int i4) {
        this.text = str;
        this.key = obj;
        this.modifier = modifier;
        this.fullText = str2;
        this.animate = z;
        this.enabled = z2;
        this.color = j;
        this.maxLines = i;
        this.style = textStyle;
        this.onLinkClick = function1;
        this.onFinished = function0;
        this.defaultFlags = i2;
        this.changedFlags1 = i3;
        this.changedFlags = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a boxed Integer; any other type makes the cast throw
        // ClassCastException.
        return ComposeMarkdownTextKt.animatedComposeMarkdownTextWithScope(this.text, this.key, this.modifier, this.fullText, this.animate, this.enabled, this.color, this.maxLines, this.style, this.onLinkClick, this.onFinished, this.defaultFlags, this.changedFlags1, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
    }
}
