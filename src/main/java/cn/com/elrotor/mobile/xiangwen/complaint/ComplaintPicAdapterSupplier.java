/*
 * Kotlin Function0 whose invoke returns whatever XiangWenComplaintActivity.createPicAdapter()
 * builds; the int constructor argument is ignored.
 */
package cn.com.elrotor.mobile.xiangwen.complaint;

import kotlin.jvm.functions.Function0;

public final class ComplaintPicAdapterSupplier implements Function0 {
    public ComplaintPicAdapterSupplier() {}

    public ComplaintPicAdapterSupplier(int index) {}

    @Override
    public final Object invoke() {
        return XiangWenComplaintActivity.createPicAdapter();
    }
}
