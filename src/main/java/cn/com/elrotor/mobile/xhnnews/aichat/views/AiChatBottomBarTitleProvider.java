/*
 * No-argument function object that returns the result of AiChatBottomBarKt.stopVoiceListening().
 * The int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views;

import kotlin.jvm.functions.Function0;

public final class AiChatBottomBarTitleProvider implements Function0 {
    public AiChatBottomBarTitleProvider() {
    }

    @Override
    public final Object invoke() {
        return AiChatBottomBarKt.stopVoiceListening();
    }

    public AiChatBottomBarTitleProvider(int i) {
    }
}
