/*
 * Wraps the same share-tracking call as a Kotlin no-argument callback: the tracker and view model
 * are fixed at construction, and every invoke reports onShareClicked for that view model, then
 * returns Unit.INSTANCE.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video;

import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultTracker;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArticleShareTrackAction implements Function0 {
  public final VideoArticleDetailsShareResultTracker tracker;

  public final VideoViewModel viewModel;

  public ArticleShareTrackAction(VideoArticleDetailsShareResultTracker tracker, VideoViewModel viewModel) {
    this.tracker = tracker;
    this.viewModel = viewModel;
  }

  public final Object invoke() {
    this.tracker.onShareClicked(this.viewModel);
    return Unit.INSTANCE;
  }
}
