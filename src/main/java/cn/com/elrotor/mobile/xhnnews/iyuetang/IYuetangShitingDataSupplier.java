/*
 * Lazily supplies the model's data value: each invoke reads $model.data and returns what its r()
 * call yields at that moment.
 */
package cn.com.elrotor.mobile.xhnnews.iyuetang;

import kotlin.jvm.functions.Function0;

public final class IYuetangShitingDataSupplier implements Function0 {
    public final IYuetangShitingComposableModel $model;

    public IYuetangShitingDataSupplier(IYuetangShitingComposableModel iYuetangShitingComposableModel) {
        this.$model = iYuetangShitingComposableModel;
    }

    @Override
    public final Object invoke() {
        return this.$model.data.r();
    }
}
