/*
 * A no-op Kotlin callback whose invoke does nothing and returns Unit.INSTANCE.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyUnitAction implements Function0 {
  public EmptyUnitAction() {}

  public final Object invoke() {
    return Unit.INSTANCE;
  }

  public EmptyUnitAction(int i) {}
}
