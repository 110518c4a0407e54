/*
 * A no-argument callback whose result is whatever onVideoComplete returns, passed through
 * unchanged rather than replaced by Unit.INSTANCE.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video;

import kotlin.jvm.functions.Function0;

public final class VideoCompleteAction implements Function0 {
  public VideoCompleteAction() {}

  public final Object invoke() {
    return VideoCompleteComposableKt.onVideoComplete();
  }

  public VideoCompleteAction(int i) {}
}
