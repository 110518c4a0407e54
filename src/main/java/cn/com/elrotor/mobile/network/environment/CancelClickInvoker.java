/*
 * Wraps an EnvironmentActivity as a no-argument Kotlin function, so a click callback can call
 * EnvironmentDebugTool.onCancelClick for that activity and return Unit.
 */
package cn.com.elrotor.mobile.network.environment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelClickInvoker implements Function0 {
    public final EnvironmentActivity activity;

    public CancelClickInvoker(EnvironmentActivity environmentActivity) {
        this.activity = environmentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EnvironmentDebugTool.onCancelClick(this.activity);
        return Unit.INSTANCE;
    }
}
