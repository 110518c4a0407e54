/*
 * No-argument function object that returns the result of clearHistory from the history drawer
 * code. The int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.history;

import kotlin.jvm.functions.Function0;

public final class AiChatHistoryDrawerProvider implements Function0 {
    public AiChatHistoryDrawerProvider() {
    }

    @Override
    public final Object invoke() {
        return AiChatHistoryComposableKt$AiChatHistoryModalNavigationDrawer$1.clearHistory();
    }

    public AiChatHistoryDrawerProvider(int i) {
    }
}
