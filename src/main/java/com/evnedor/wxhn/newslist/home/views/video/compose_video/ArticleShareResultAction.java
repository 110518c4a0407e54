/*
 * Adapts a share click into a Kotlin no-argument callback: each invoke passes the captured view
 * model to the share tracker's onShareClicked and returns Unit.INSTANCE, as a Kotlin () -> Unit
 * caller expects.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video;

import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultTracker;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArticleShareResultAction implements Function0 {
  public final VideoArticleDetailsShareResultTracker tracker;

  public final VideoViewModel viewModel;

  public ArticleShareResultAction(VideoArticleDetailsShareResultTracker tracker, VideoViewModel viewModel) {
    this.tracker = tracker;
    this.viewModel = viewModel;
  }

  public final Object invoke() {
    this.tracker.onShareClicked(this.viewModel);
    return Unit.INSTANCE;
  }
}
