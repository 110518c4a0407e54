/*
 * No-argument function object; each call returns whatever AiChatComposeModel.createFalseState()
 * produces. The int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.model;

import kotlin.jvm.functions.Function0;

public final class AiChatHistorySupplier implements Function0 {
    public AiChatHistorySupplier() {
    }

    @Override
    public final Object invoke() {
        return AiChatComposeModel.createFalseState();
    }

    public AiChatHistorySupplier(int i) {
    }
}
