/*
 * Function0 that returns NewsDetailContentKt.supplyContentN's result on each call; the int
 * constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class ContentSupplierN implements Function0 {
    public ContentSupplierN() {}

    @Override
    public final Object invoke() {
        return NewsDetailContentKt.supplyContentN();
    }

    public ContentSupplierN(int i) {}
}
