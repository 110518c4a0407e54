/*
 * Captures an activity and a text at construction, so a no-argument callback can pass both to
 * EnvironmentActivity.invokeCopyToClipboard; it forwards them exactly as CopyToClipboardInvoker
 * does.
 */
package cn.com.elrotor.mobile.network.environment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CopyToClipboardAltInvoker implements Function0 {
    public final EnvironmentActivity activity;
    public final String text;

    public CopyToClipboardAltInvoker(EnvironmentActivity environmentActivity, String text) {
        this.activity = environmentActivity;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EnvironmentActivity.invokeCopyToClipboard(this.activity, this.text);
        return Unit.INSTANCE;
    }
}
