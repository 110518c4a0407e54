/*
 * No-argument function object that calls stop on the AiChatComposeModel it was built with and
 * returns Unit. A null model makes each call throw NullPointerException.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views;

import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiChatModelStopAction implements Function0 {
    public final AiChatComposeModel model;

    public AiChatModelStopAction(AiChatComposeModel aiChatComposeModel) {
        this.model = aiChatComposeModel;
    }

    @Override
    public final Object invoke() {
        this.model.stop();
        return Unit.INSTANCE;
    }
}
