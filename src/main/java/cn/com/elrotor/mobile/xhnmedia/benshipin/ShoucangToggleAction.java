/*
 * No-argument Kotlin function that captures a VideoViewModel together with two callback objects,
 * an add-favorite one and a delete-favorite one. Each invocation hands all three to
 * ShortVideoHomeShoucangComposableKt.handleFavorite and returns Unit. The class holds no logic of
 * its own.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

import cn.com.elrotor.mobile.xhnmedia.videoplay.business.ShortVideoHomeShoucangComposableKt;

public final class ShoucangToggleAction implements kotlin.jvm.functions.Function0 {
    public final com.evnedor.wxhn.newslist.home.views.video.VideoViewModel viewModel;
    public final cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailComposeBusinessOverlayKt$rememberBenVideoDetailShareActionUiState$addFavoriteCallBack$1$1 addFavoriteCallBack;
    public final cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailComposeBusinessOverlayKt$rememberBenVideoDetailShareActionUiState$delFavoriteCallBack$1$1 delFavoriteCallBack;

    public ShoucangToggleAction(com.evnedor.wxhn.newslist.home.views.video.VideoViewModel vm, cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailComposeBusinessOverlayKt$rememberBenVideoDetailShareActionUiState$addFavoriteCallBack$1$1 s2, cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailComposeBusinessOverlayKt$rememberBenVideoDetailShareActionUiState$delFavoriteCallBack$1$1 s3) {
        this.viewModel = vm;
        this.addFavoriteCallBack = s2;
        this.delFavoriteCallBack = s3;
    }

    /**
     * Both callbacks are passed on every call whatever the current state; handleFavorite decides
     * which one, if either, runs.
     */
    @Override
    public final Object invoke() {
        ShortVideoHomeShoucangComposableKt.handleFavorite(this.viewModel, this.addFavoriteCallBack, this.delFavoriteCallBack);
        return kotlin.Unit.INSTANCE;
    }
}
