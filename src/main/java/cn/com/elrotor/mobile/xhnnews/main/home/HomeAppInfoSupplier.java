/*
 * Supplies app info on demand: each invoke queries AppInfoManager.INSTANCE.getAppInfo() afresh and
 * returns its result; the int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.main.home;

import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager;

import kotlin.jvm.functions.Function0;

public final class HomeAppInfoSupplier implements Function0 {
    public HomeAppInfoSupplier() {
    }

    @Override
    public final Object invoke() {
        return AppInfoManager.INSTANCE.getAppInfo();
    }

    public HomeAppInfoSupplier(int i) {
    }
}
