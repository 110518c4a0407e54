/*
 * Hands each model to the ComposableItem of the service looked up by its runtime class name, and
 * recomposes only when the skip test fails.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import kotlin.Unit
import kotlin.jvm.functions.Function3

object `ComposableSingletons$NewsListComposableKt$5` : Function3<BaseComposableModel, Composer, Int, Unit> {
  override fun invoke(
    it: BaseComposableModel,
    composer: Composer,
    changed: Int
  ) {
    var dirty = changed
    // When the caller leaves bits 0x6 clear, dirty gains 4 if the composer sees a new model and 2
    // if not.
    if ((changed and 6) == 0) {
      dirty = dirty or
          if (if ((changed and 8) == 0) composer.changed(it) else composer.changedInstance(it)) 4 else 2
    }
    // Skip when the model is unchanged and recomposition can be skipped
    if ((dirty and 0x13) == 18 && composer.skipping) {
      // Example: changed = 0 with the same model yields dirty = 2, which fails the 18 test, so the
      // item still recomposes.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1616100269, dirty, -1,
            "cn.com.elrotor.composebase.newslist.basenewslist.ComposableSingletons\$NewsListComposableKt.lambda-5.<anonymous> (NewsListComposable.kt:302)")
      }
      val service = NewsListComposableServiceManager.findService(it::class.java.name)
      // No output when findService returns null.
      service?.ComposableItem(it, composer, dirty and 0xe or BaseComposableModel.`$stable`)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
