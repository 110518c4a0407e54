/*
 * A no-argument callback that calls WebPageActivity.postBackEvent on every invocation and returns
 * null.
 */
package cn.com.elrotor.mobile.common.webview;

import kotlin.jvm.functions.Function0;

public final class BackEventAction implements Function0 {

    public BackEventAction() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        WebPageActivity.postBackEvent();
        return null;
    }

    public BackEventAction(int i) {
    }
}
