/*
 * Binds a selection callback to one EnvironmentActivity.ChoiceOption, so a no-argument click
 * handler can deliver it; each invoke passes the same stored option to onSelect and returns Unit.
 */
package cn.com.elrotor.mobile.network.environment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChoiceOptionInvoker implements Function0 {
    public final Function1 onSelect;
    public final EnvironmentActivity.ChoiceOption option;

    public ChoiceOptionInvoker(Function1 onSelect, EnvironmentActivity.ChoiceOption choiceOption) {
        this.onSelect = onSelect;
        this.option = choiceOption;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onSelect.invoke(this.option);
        return Unit.INSTANCE;
    }
}
