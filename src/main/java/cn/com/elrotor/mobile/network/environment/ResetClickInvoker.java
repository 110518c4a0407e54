/*
 * Wraps an EnvironmentActivity as a no-argument Kotlin function, so a click callback can call
 * EnvironmentDebugTool.onResetClick for that activity and return Unit.
 */
package cn.com.elrotor.mobile.network.environment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetClickInvoker implements Function0 {
    public final EnvironmentActivity activity;

    public ResetClickInvoker(EnvironmentActivity environmentActivity) {
        this.activity = environmentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EnvironmentDebugTool.onResetClick(this.activity);
        return Unit.INSTANCE;
    }
}
