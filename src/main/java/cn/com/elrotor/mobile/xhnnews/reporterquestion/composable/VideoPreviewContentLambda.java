/*
 * Captures every argument of one video-preview content call, together with its flag ints, so that
 * the call can be repeated later with an identical set of values. invoke takes a Composer and an
 * Integer flags value and passes them, after the fourteen stored fields, to
 * ReporterQuestionVideoPreviewKt.restartVideoPreviewContent. It returns that call's result
 * unchanged.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VideoPreviewContentLambda implements Function2 {

    public final String title;
    public final boolean showControls;
    public final Modifier modifier;
    public final int index;
    public final ContentScale contentScale;
    public final boolean isMuted;
    public final boolean isLooping;
    public final int position;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Function2 content;
    /**
     * flags, flagsMask and changed are never read here; they are stored as given and forwarded in
     * the same order.
     */
    public final int flags;
    public final int flagsMask;
    public final int changed;

    public VideoPreviewContentLambda(String title, boolean showControls, Modifier modifier, int index, ContentScale contentScale, boolean isMuted, boolean isLooping, int position, Function0 onClick, Function0 onDismiss, Function2 content, int flags, int flagsMask, int changed) {
        this.title = title;
        this.showControls = showControls;
        this.modifier = modifier;
        this.index = index;
        this.contentScale = contentScale;
        this.isMuted = isMuted;
        this.isLooping = isLooping;
        this.position = position;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.content = content;
        this.flags = flags;
        this.flagsMask = flagsMask;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        return ReporterQuestionVideoPreviewKt.restartVideoPreviewContent(
                this.title, this.showControls, this.modifier, this.index, this.contentScale, this.isMuted, this.isLooping, this.position, this.onClick, this.onDismiss, this.content, this.flags, this.flagsMask, this.changed, (Composer)composer, (Integer)changedFlags
        );
    }
}
