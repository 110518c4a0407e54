/*
 * No-argument function object that passes its stored AiChatAgentBean.QaItem to its stored
 * one-argument callback and returns Unit. The constructor takes the callback first and the item
 * second, which is the reverse of the field order.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views;

import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeQaItemAction implements Function0 {
    public final AiChatAgentBean.QaItem qaItem;
    public final Function1 onSelect;

    public InvokeQaItemAction(Function1 onSelect, AiChatAgentBean.QaItem qaItem) {
        this.onSelect = onSelect;
        this.qaItem = qaItem;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.qaItem);
        return Unit.INSTANCE;
    }
}
