/*
 * Holds two string constants for the audio page: a lookup key and its display title.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast;

import org.jetbrains.annotations.NotNull;

public final class AiBroadcastActivityKt {
    @NotNull
    public static final String AUDIO_PAGE_KEY = "audio_pg";

    @NotNull
    public static final String AUDIO_PAGE_TITLE = "音频页";
}
