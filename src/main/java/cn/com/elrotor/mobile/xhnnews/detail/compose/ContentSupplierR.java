/*
 * Function0 that returns NewsDetailContentKt.supplyContentR's result on each call; the int
 * constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class ContentSupplierR implements Function0 {
    public ContentSupplierR() {}

    @Override
    public final Object invoke() {
        return NewsDetailContentKt.supplyContentR();
    }

    public ContentSupplierR(int i) {}
}
