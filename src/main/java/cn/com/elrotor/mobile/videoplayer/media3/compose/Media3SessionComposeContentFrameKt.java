/*
 * Passes a Media3 playback session's ExoPlayer, together with layout options, to ContentFrameKt.b
 * from the media3 compose UI. composeContentFrame resolves each optional parameter from its bit in
 * defaults and records per-parameter change bits in a dirty mask. It then either skips the work or
 * branches on whether a player exists. Both branches store a block in the scope from
 * composerImpl.B() that calls back into composeContentFrame through recomposeContentFrame or
 * recomposeContentFrameScope, reusing the original changed and defaults values.
 */
package cn.com.elrotor.mobile.videoplayer.media3.compose;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableInferredTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.compose.ContentFrameKt;

import cn.com.elrotor.mobile.videoplayer.media3.Media3PlaybackSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public final class Media3SessionComposeContentFrameKt {
    /**
     * Both bridges only forward to their non-bridge counterparts with identical arguments.
     */
    public static Unit recomposeContentFrameBridge(Media3PlaybackSession session, Modifier modifier, int alignment, ContentScale contentScale, boolean matchFrameContent, Function2 overlayContent, int changed, int defaults, Composer composer, int unused) {
        return recomposeContentFrame(session, modifier, alignment, contentScale, matchFrameContent, overlayContent, changed, defaults, composer, unused);
    }

    public static Unit recomposeContentFrameScopeBridge(Media3PlaybackSession session, Modifier modifier, int alignment, ContentScale contentScale, boolean matchFrameContent, Function2 overlayContent, int changed, int defaults, Composer composer, int unused) {
        return recomposeContentFrameScope(session, modifier, alignment, contentScale, matchFrameContent, overlayContent, changed, defaults, composer, unused);
    }

    @UnstableApi
    @Composable
    @ComposableInferredTarget(scheme = "[0[0]]")
    public static final void composeContentFrame(@Nullable final Media3PlaybackSession session,
                                                 @Nullable Modifier modifier,
                                                 int alignment,
                                                 @Nullable ContentScale contentScale,
                                                 boolean matchFrameContent,
                                                 @Nullable Function2<? super Composer, ? super Integer, Unit> overlayContent,
                                                 @Nullable Composer composer,
                                                 int changed,
                                                 final int defaults) {
        final Modifier modifier2;
        final ContentScale contentScale2;
        final boolean matchValue;
        final Function2 overlayValue;
        int alignmentValue;

        final int changedFlags = changed;
        ComposerImpl composerImpl = (ComposerImpl) composer.x(326504883);
        // dirty starts from the caller's flags and gives each parameter a pair of bits: session
        // 2/4, modifier 16/32, alignment 128/256, contentScale 1024/2048, matchFrameContent
        // 8192/16384 and overlayContent 65536/131072. A defaults bit sets both bits of its pair
        // (6, 48, 384 and so on). Otherwise, when the caller's flags leave the pair empty, a check
        // on the composer sets the upper bit if it returns true and the lower bit if it returns
        // false.
        int dirty = changedFlags;
        // In defaults, bit value 1 stands for session, and 2, 4, 8, 16 and 32 stand for the
        // remaining parameters in declaration order.
        if ((defaults & 1) != 0) {
            dirty |= 6;
        } else if ((changedFlags & 6) == 0) {
            dirty |= composerImpl.Y(session) ? 4 : 2;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 48;
            modifier2 = modifier;
        } else if ((changedFlags & 48) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.t0(modifier2) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        int alignmentDefault = defaults & 4;
        if (alignmentDefault != 0) {
            alignmentValue = alignment;
            dirty |= 384;
        } else if ((changedFlags & 384) == 0) {
            dirty |= composerImpl.p(alignment) ? 256 : 128;
            alignmentValue = alignment;
        } else {
            alignmentValue = alignment;
        }
        int scaleDefault = defaults & 8;
        if (scaleDefault != 0) {
            contentScale2 = contentScale;
            dirty |= 3072;
        } else if ((changedFlags & 3072) == 0) {
            contentScale2 = contentScale;
            dirty |= composerImpl.t0(contentScale2) ? 2048 : 1024;
        } else {
            contentScale2 = contentScale;
        }
        int matchDefault = defaults & 16;
        if (matchDefault != 0) {
            matchValue = matchFrameContent;
            dirty |= 24576;
        } else if ((changedFlags & 24576) == 0) {
            dirty |= composerImpl.l(matchFrameContent) ? 16384 : 8192;
            matchValue = matchFrameContent;
        } else {
            matchValue = matchFrameContent;
        }
        int overlayDefault = defaults & 32;
        if (overlayDefault != 0) {
            overlayValue = overlayContent;
            dirty |= 196608;
        } else if ((changedFlags & 196608) == 0) {
            overlayValue = overlayContent;
            dirty |= composerImpl.Y(overlayValue) ? 131072 : 65536;
        } else {
            overlayValue = overlayContent;
        }
        ContentScale contentScale3 = contentScale2;
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 74899) == 74898 && composerImpl.y()) {
            composerImpl.i0();
        } else {
            // Defaults are applied only after the skip test: modifier falls back to Modifier.m0,
            // alignment to 2, contentScale to companion.c from ContentScale.a, matchFrameContent
            // to true and overlayContent to lambda1.
            Modifier modifier3 = modifierDefault != 0 ? Modifier.m0 : modifier2;
            ContentScale contentScale4 = contentScale3;
            int alignment2 = alignmentDefault != 0 ? 2 : alignmentValue;
            if (scaleDefault != 0) {
                ContentScale.Companion companion = ContentScale.a;
                contentScale4 = companion.c;
            }
            boolean matchFrameContent2 = matchDefault != 0 ? true : matchValue;
            Function2<? super Composer, ? super Integer, Unit> overlayContent2 = overlayDefault != 0 ? ComposableSingletons$Media3SessionComposeContentFrameKt.lambda1 : overlayValue;
            if (ComposerKt.h0()) {
                ComposerKt.u0(326504883, dirty, -1, "cn.com.elrotor.mobile.videoplayer.media3.compose.Media3SessionComposeContentFrame (Media3SessionComposeContentFrame.kt:36)");
            }

            // A null session is handled the same way as a session without a player.
            ExoPlayer player = session != null ? session.playerHolder.player : null;

            composerImpl.u0(-928597447);
            // Without a player only the overlay content is shown
            if (player == null) {
                // dirty >> 15 & 14 moves overlayContent's pair, bits 16 and 17, down to bits 1 and
                // 2 as that function's own flags, so 131072 becomes 4.
                overlayContent2.invoke(composerImpl, (dirty >> 15) & 14);
                // Each branch after u0(-928597447) calls M0(false) exactly once before leaving.
                composerImpl.M0(false);
                if (ComposerKt.h0()) {
                    ComposerKt.t0();
                }
                ScopeUpdateScope scope = composerImpl.B();
                if (scope != null) {
                    final Modifier p_modifier = modifier3;
                    final int p_alignment = alignment2;
                    final ContentScale p_contentScale = contentScale4;
                    final boolean p_matchFrameContent = matchFrameContent2;
                    final Function2 p_overlayContent = overlayContent2;
                    // This branch returns early and never reaches the block stored at the end of
                    // the method. It therefore stores its own block, capturing the values after
                    // defaults were applied.
                    Function2 block = (Function2<Composer, Integer, Unit>) (restartComposer, restartChanged) -> recomposeContentFrame(session, p_modifier, p_alignment, p_contentScale, p_matchFrameContent, p_overlayContent, changedFlags, defaults, restartComposer, restartChanged);
                    ((RecomposeScopeImpl) scope).d = block;
                }
                return;
            }
            composerImpl.M0(false);
            // player takes the place session held in the parameter list. dirty & 524272 keeps bits
            // 4 to 18 and drops bits 0 to 3, which describe session.
            ContentFrameKt.b(player, modifier3, alignment2, contentScale4, matchFrameContent2, overlayContent2, composerImpl, dirty & 524272, 0);
            if (ComposerKt.h0()) {
                ComposerKt.t0();
            }
        }
        // Reached after either the skip path or the player path. The block captures the values as
        // they were passed, before defaults were applied, and hands defaults on so they are
        // resolved again.
        ScopeUpdateScope restartScope = composerImpl.B();
        if (restartScope != null) {
            final Modifier p_modifier2 = modifier2;
            final int p_alignment2 = alignmentValue;
            final ContentScale p_contentScale2 = contentScale3;
            final boolean p_matchFrameContent2 = matchValue;
            final Function2 p_overlayContent2 = overlayValue;
            Function2 block = (Function2<Composer, Integer, Unit>) (restartComposer, restartChanged) -> recomposeContentFrameScope(session, p_modifier2, p_alignment2, p_contentScale2, p_matchFrameContent2, p_overlayContent2, changedFlags, defaults, restartComposer, restartChanged);
            ((RecomposeScopeImpl) restartScope).d = block;
        }
    }

    /**
     * The block's own int argument is ignored; the saved changed flags are used instead, with bit
     * 0 set by changed | 1 before they go through RecomposeScopeImplKt.b.
     */
    public static final Unit recomposeContentFrame(Media3PlaybackSession session, Modifier modifier, int alignment, ContentScale contentScale, boolean matchFrameContent, Function2 overlayContent, int changed, int defaults, Composer composer, int unused) {
        composeContentFrame(session, modifier,alignment, contentScale, matchFrameContent, overlayContent, composer, RecomposeScopeImplKt.b(changed | 1), defaults);
        return Unit.a;
    }

    /**
     * Identical to recomposeContentFrame; this is the block stored on the path that does not
     * return early.
     */
    public static final Unit recomposeContentFrameScope(Media3PlaybackSession session, Modifier modifier, int alignment, ContentScale contentScale, boolean matchFrameContent, Function2 overlayContent, int changed, int defaults, Composer composer, int unused) {
        composeContentFrame(session, modifier,alignment, contentScale, matchFrameContent, overlayContent, composer, RecomposeScopeImplKt.b(changed | 1), defaults);
        return Unit.a;
    }
}
