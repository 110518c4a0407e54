/*
 * A zero-argument action that calls MainEditorRecommendComposableKt.navigateRecommendTarget with
 * the captured Context and EditorViewModel, then returns Unit.INSTANCE to satisfy Function0.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend;

import android.content.Context;

import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainEditorRecommendClickAction implements Function0 {
    public final Context context;
    public final EditorViewModel viewModel;

    public MainEditorRecommendClickAction(Context context, EditorViewModel editorViewModel) {
        this.context = context;
        this.viewModel = editorViewModel;
    }

    public final Object invoke() {
        MainEditorRecommendComposableKt.navigateRecommendTarget(this.context, this.viewModel);
        return Unit.INSTANCE;
    }
}
