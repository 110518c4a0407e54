/*
 * Captures an activity and the text to copy at construction; each later no-argument invoke passes
 * both to the static EnvironmentActivity.invokeCopyToClipboard and returns Unit.
 */
package cn.com.elrotor.mobile.network.environment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CopyToClipboardInvoker implements Function0 {
    public final EnvironmentActivity activity;
    public final String text;

    public CopyToClipboardInvoker(EnvironmentActivity environmentActivity, String text) {
        this.activity = environmentActivity;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EnvironmentActivity.invokeCopyToClipboard(this.activity, this.text);
        return Unit.INSTANCE;
    }
}
