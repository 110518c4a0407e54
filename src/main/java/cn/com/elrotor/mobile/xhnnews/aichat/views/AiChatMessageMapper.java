/*
 * One-argument function object that maps an AiChatMessageViewModel to the value getMessageId
 * returns for it. An argument of any other type throws ClassCastException.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views;

import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatMessageViewModel;

import kotlin.jvm.functions.Function1;

public final class AiChatMessageMapper implements Function1 {
    public AiChatMessageMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return AiChatListComposableKt.getMessageId((AiChatMessageViewModel) obj);
    }

    public AiChatMessageMapper(int i) {
    }
}
