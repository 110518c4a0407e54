/*
 * Supplies a state object on demand: each invoke returns the result of createState() from the
 * subscribe-error composable helper.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import kotlin.jvm.functions.Function0;

public final class NewsSubscribeErrorSupplier implements Function0 {
    public NewsSubscribeErrorSupplier() {
    }

    @Override
    public final Object invoke() {
        return NewsFeedbackComposableKt$SubscribeErrorComposable$1$1$1.createState();
    }

    public NewsSubscribeErrorSupplier(int i) {
    }
}
