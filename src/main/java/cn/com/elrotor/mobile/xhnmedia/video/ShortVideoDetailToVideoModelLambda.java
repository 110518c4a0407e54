/*
 * A one-argument callback that passes a base view model to
 * ShortVideoDetailActivity.toVideoViewModel and returns that result; it differs from the
 * asVideoViewModel callback only in the helper it calls.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import kotlin.jvm.functions.Function1;

public final class ShortVideoDetailToVideoModelLambda implements Function1<BaseViewModel, Object> {

    public ShortVideoDetailToVideoModelLambda() {}

    public ShortVideoDetailToVideoModelLambda(int i) {}

    @Override
    public Object invoke(BaseViewModel vm) {
        return ShortVideoDetailActivity.toVideoViewModel(vm);
    }
}
