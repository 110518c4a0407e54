/*
 * Forwards each invoke to the captured view model's onXhnHaoClicked and returns Unit.INSTANCE, so
 * it can serve as a Kotlin () -> Unit callback.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video;

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class XhnHaoClickAction implements Function0{
  public final VideoViewModel viewModel;

  public XhnHaoClickAction(VideoViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public final Object invoke() {
    this.viewModel.onXhnHaoClicked();
    return Unit.INSTANCE;
  }
}
