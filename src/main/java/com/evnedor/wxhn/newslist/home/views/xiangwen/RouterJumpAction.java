/*
 * Defers a router-based navigation until invoked: the context and router are captured at
 * construction and passed to IntentUtil.jumpByRouter on each call, after which Unit.INSTANCE is
 * returned.
 */
package com.evnedor.wxhn.newslist.home.views.xiangwen;

import android.content.Context;

import cn.com.elrotor.mobile.common.customview.BaseRouter;
import cn.com.elrotor.mobile.common.services.IntentUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RouterJumpAction implements Function0 {
  public final Context context;

  public final BaseRouter router;

  public RouterJumpAction(Context context, BaseRouter router) {
    this.context = context;
    this.router = router;
  }

  public final Object invoke() {
    IntentUtil.jumpByRouter(this.context, this.router);
    return Unit.INSTANCE;
  }
}
