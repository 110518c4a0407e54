/*
 * Supplies the news header's default action: each invoke returns whatever
 * NewsHeaderComposableKt.emptyAction() produces.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import kotlin.jvm.functions.Function0;

public final class NewsHeaderSupplier implements Function0 {
    public NewsHeaderSupplier() {
    }

    @Override
    public final Object invoke() {
        return NewsHeaderComposableKt.emptyAction();
    }

    public NewsHeaderSupplier(int i) {
    }
}
