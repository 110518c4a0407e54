/*
 * A one-argument callback mapping a base view model through
 * ShortVideoDetailActivity.asVideoViewModel and returning whatever that static helper yields for
 * the given input.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import kotlin.jvm.functions.Function1;

public final class ShortVideoDetailAsVideoModelLambda implements Function1<BaseViewModel, Object> {

    public ShortVideoDetailAsVideoModelLambda() {}

    public ShortVideoDetailAsVideoModelLambda(int i) {}

    @Override
    public Object invoke(BaseViewModel vm) {
        return ShortVideoDetailActivity.asVideoViewModel(vm);
    }
}
