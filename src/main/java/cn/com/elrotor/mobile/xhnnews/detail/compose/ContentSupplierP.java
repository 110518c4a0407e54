/*
 * Function0 that returns NewsDetailContentKt.supplyContentP's result on each call; the int
 * constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class ContentSupplierP implements Function0 {
    public ContentSupplierP() {}

    @Override
    public final Object invoke() {
        return NewsDetailContentKt.supplyContentP();
    }

    public ContentSupplierP(int i) {}
}
