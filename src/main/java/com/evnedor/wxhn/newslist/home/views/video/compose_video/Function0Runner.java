/*
 * Wraps another no-argument callback and runs it on each invoke, discarding its result so callers
 * always get Unit.INSTANCE.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Function0Runner implements Function0 {
  public final Function0 action;

  public Function0Runner(Function0 action) {
    this.action = action;
  }

  public final Object invoke() {
    this.action.invoke();
    return Unit.INSTANCE;
  }
}
