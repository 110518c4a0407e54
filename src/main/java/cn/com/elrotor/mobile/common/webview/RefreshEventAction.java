/*
 * A no-argument callback that calls WebPageActivity.postRefreshEvent on every invocation and
 * returns null.
 */
package cn.com.elrotor.mobile.common.webview;

import kotlin.jvm.functions.Function0;

public final class RefreshEventAction implements Function0 {

    public RefreshEventAction() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        WebPageActivity.postRefreshEvent();
        return null;
    }

    public RefreshEventAction(int i) {
    }
}
