/*
 * Function0 that returns NewsDetailContentKt.supplyContentV's result on each call; the int
 * constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class ContentSupplierV implements Function0 {
    public ContentSupplierV() {}

    @Override
    public final Object invoke() {
        return NewsDetailContentKt.supplyContentV();
    }

    public ContentSupplierV(int i) {}
}
