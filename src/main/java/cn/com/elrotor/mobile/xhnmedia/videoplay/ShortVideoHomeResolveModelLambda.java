/*
 * A one-argument callback that delegates to ShortVideoHomeComposableKt.resolveVideoViewModel with
 * the given base view model and returns what that function produces.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import kotlin.jvm.functions.Function1;

public final class ShortVideoHomeResolveModelLambda implements Function1<BaseViewModel, Object> {

    public ShortVideoHomeResolveModelLambda() {}

    public ShortVideoHomeResolveModelLambda(int i) {}

    @Override
    public Object invoke(BaseViewModel baseVm) {
        return ShortVideoHomeComposableKt.resolveVideoViewModel(baseVm);
    }
}
