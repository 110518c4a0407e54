/*
 * A no-argument callback that calls WebPageActivity.postCloseEvent on every invocation and returns
 * null.
 */
package cn.com.elrotor.mobile.common.webview;

import kotlin.jvm.functions.Function0;

public final class CloseEventAction implements Function0 {

    public CloseEventAction() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        WebPageActivity.postCloseEvent();
        return null;
    }

    public CloseEventAction(int i) {
    }
}
