/*
 * A one-argument callback for the short video home screen; it hands a base view model to
 * toVideoViewModelFromBase on the home composable's helper and returns that conversion result.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import kotlin.jvm.functions.Function1;

public final class ShortVideoHomeBaseToVideoModelLambda implements Function1<BaseViewModel, Object> {

    public ShortVideoHomeBaseToVideoModelLambda() {}

    public ShortVideoHomeBaseToVideoModelLambda(int i) {}

    @Override
    public Object invoke(BaseViewModel input) {
        return ShortVideoHomeComposableKt$ShortVideoHomeComposable$4$1$3.toVideoViewModelFromBase(input);
    }
}
