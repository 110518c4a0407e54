/*
 * Holds an Activity and, on each invocation, reads its current pageUrl field as a WebPageActivity;
 * any other activity type makes the cast throw ClassCastException.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import android.app.Activity;

import cn.com.elrotor.mobile.common.webview.WebPageActivity;

import kotlin.jvm.functions.Function0;

public final class WebPageActivityUrlGetterAlt implements Function0 {
    public final Activity activity;

    public WebPageActivityUrlGetterAlt(Activity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ((WebPageActivity) this.activity).pageUrl;
    }
}
