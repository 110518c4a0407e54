/*
 * A one-argument callback that ignores its argument and records the stored preference key as voted
 * through SharedPreferencesTools, then returns Unit.INSTANCE.
 */
package com.evnedor.wxhn.newslist.home.views.vote;

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VoteSaveAction implements Function1 {
  public final String prefKey;

  public VoteSaveAction(String prefKey) {
    this.prefKey = prefKey;
  }

  public final Object invoke(Object response) {
    SharedPreferencesTools.setVoted(this.prefKey);
    return Unit.INSTANCE;
  }
}
