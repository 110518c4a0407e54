/*
 * A no-argument callback that calls WebPageActivity.postShareEvent on every invocation and returns
 * null.
 */
package cn.com.elrotor.mobile.common.webview;

import kotlin.jvm.functions.Function0;

public final class ShareEventAction implements Function0 {

    public ShareEventAction() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        WebPageActivity.postShareEvent();
        return null;
    }

    public ShareEventAction(int i) {
    }
}
