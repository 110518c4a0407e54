/*
 * Holds each item-rendering lambda once in this object, so callers reading these fields get the
 * same instance every time. composableLambdaInstance wraps each body object with a fixed key;
 * lambda1, 2, 3 and 5 draw models through their looked-up service, while lambda4 and 6 show the
 * load-more handler.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * The wrapper returned by composableLambdaInstance is cast to Function3, an unchecked cast, which
 * is why the warning is suppressed.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$NewsListComposableKt` {
  public val lambda1: Function3<BaseComposableModel, Composer, Int, Unit> =
      composableLambdaInstance(1272035048, false,
      `ComposableSingletons$NewsListComposableKt$1`) as Function3<BaseComposableModel, Composer, Int, Unit>

  public val lambda2: Function3<BaseComposableModel, Composer, Int, Unit> =
      composableLambdaInstance(1080914687, false,
      `ComposableSingletons$NewsListComposableKt$2`) as Function3<BaseComposableModel, Composer, Int, Unit>

  public val lambda3: Function3<BaseComposableModel, Composer, Int, Unit> =
      composableLambdaInstance(1932590782, false,
      `ComposableSingletons$NewsListComposableKt$3`) as Function3<BaseComposableModel, Composer, Int, Unit>

  public val lambda4: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-882291928, false,
      `ComposableSingletons$NewsListComposableKt$4`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Each key here matches the one passed to traceEventStart in the matching body.
   */
  public val lambda5: Function3<BaseComposableModel, Composer, Int, Unit> =
      composableLambdaInstance(1616100269, false,
      `ComposableSingletons$NewsListComposableKt$5`) as Function3<BaseComposableModel, Composer, Int, Unit>

  public val lambda6: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(168662024, false,
      `ComposableSingletons$NewsListComposableKt$6`) as Function3<LazyItemScope, Composer, Int, Unit>
}
