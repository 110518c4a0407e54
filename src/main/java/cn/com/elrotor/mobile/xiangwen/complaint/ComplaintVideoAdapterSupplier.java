/*
 * Kotlin Function0 whose invoke returns whatever XiangWenComplaintActivity.createVideoAdapter()
 * builds; the int constructor argument is ignored.
 */
package cn.com.elrotor.mobile.xiangwen.complaint;

import kotlin.jvm.functions.Function0;

public final class ComplaintVideoAdapterSupplier implements Function0 {
    public ComplaintVideoAdapterSupplier() {}

    public ComplaintVideoAdapterSupplier(int index) {}

    @Override
    public final Object invoke() {
        return XiangWenComplaintActivity.createVideoAdapter();
    }
}
