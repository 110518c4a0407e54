/*
 * Defers opening a live video until invoked: the context and view model are captured at
 * construction and handed to openLiveVideo on each call, after which Unit.INSTANCE is returned.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video;

import android.content.Context;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListLiveVideoAction implements Function0 {
  public final Context context;

  public final VideoViewModel viewModel;

  public ListLiveVideoAction(Context context, VideoViewModel viewModel) {
    this.context = context;
    this.viewModel = viewModel;
  }

  public final Object invoke() {
    ListLiveVideoComposableKt.openLiveVideo(this.context, this.viewModel);
    return Unit.INSTANCE;
  }
}
