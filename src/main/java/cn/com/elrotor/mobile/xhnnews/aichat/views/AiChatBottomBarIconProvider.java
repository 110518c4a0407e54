/*
 * No-argument function object that returns the result of AiChatBottomBarKt.startVoiceListening().
 * The int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views;

import kotlin.jvm.functions.Function0;

public final class AiChatBottomBarIconProvider implements Function0 {
    public AiChatBottomBarIconProvider() {
    }

    @Override
    public final Object invoke() {
        return AiChatBottomBarKt.startVoiceListening();
    }

    public AiChatBottomBarIconProvider(int i) {
    }
}
