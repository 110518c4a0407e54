/*
 * No-argument function object; each call returns the result of
 * AiChatComposeModel.createVoiceButtonState(). The int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.model;

import kotlin.jvm.functions.Function0;

public final class AiChatSessionSupplier implements Function0 {
    public AiChatSessionSupplier() {
    }

    @Override
    public final Object invoke() {
        return AiChatComposeModel.createVoiceButtonState();
    }

    public AiChatSessionSupplier(int i) {
    }
}
