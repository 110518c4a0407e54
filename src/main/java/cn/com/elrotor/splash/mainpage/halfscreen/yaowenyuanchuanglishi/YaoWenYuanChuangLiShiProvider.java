/*
 * Kotlin no-argument function that returns YaoWenYuanChuangLiShiComposableKt.createInitialState()
 * on each call, for places that expect a state factory.
 */
package cn.com.elrotor.splash.mainpage.halfscreen.yaowenyuanchuanglishi;

import kotlin.jvm.functions.Function0;

public final class YaoWenYuanChuangLiShiProvider implements Function0 {
    public YaoWenYuanChuangLiShiProvider() {}

    @Override
    public final Object invoke() {
        return YaoWenYuanChuangLiShiComposableKt.createInitialState();
    }

    public YaoWenYuanChuangLiShiProvider(int i) {}
}
