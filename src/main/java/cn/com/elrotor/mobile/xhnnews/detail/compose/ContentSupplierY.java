/*
 * Function0 that returns NewsDetailContentKt.supplyContentY's result on each call; the int
 * constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class ContentSupplierY implements Function0 {
    public ContentSupplierY() {}

    @Override
    public final Object invoke() {
        return NewsDetailContentKt.supplyContentY();
    }

    public ContentSupplierY(int i) {}
}
