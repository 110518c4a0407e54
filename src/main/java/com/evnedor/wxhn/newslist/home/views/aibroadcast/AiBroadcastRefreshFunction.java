/*
 * Adapts AiBroadcastComposableKt.requestNewsRefresh into a Kotlin Function0: invoke returns what
 * that call returns, and the int constructor ignores its argument.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast;

import kotlin.jvm.functions.Function0;

public final class AiBroadcastRefreshFunction implements Function0 {
    public AiBroadcastRefreshFunction() {}

    @Override
    public final Object invoke() {
        return AiBroadcastComposableKt.requestNewsRefresh();
    }

    public AiBroadcastRefreshFunction(int i) {}
}
