/*
 * A Function0 whose every call returns the current result of
 * LocalCityComposableKt.getCityPageCount(); the int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.local.home;

import kotlin.jvm.functions.Function0;

public final class CityFetcher implements Function0 {
    public CityFetcher() {}

    @Override
    public final Object invoke() {
        return LocalCityComposableKt.getCityPageCount();
    }

    public CityFetcher(int i) {}
}
