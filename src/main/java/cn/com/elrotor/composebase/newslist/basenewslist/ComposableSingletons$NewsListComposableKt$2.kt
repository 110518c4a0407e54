/*
 * Draws a list entry through the service registered for the model's concrete class, skipping
 * recomposition while the model is reported unchanged.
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

object `ComposableSingletons$NewsListComposableKt$2` : Function3<BaseComposableModel,
    Composer, Int, Unit> {
  override fun invoke(
    composableModel: BaseComposableModel,
    composer: Composer,
    changed: Int
  ) {
    var dirty = changed
    if ((changed and 6) == 0) {
      // Bits 0x6 of changed being empty means the caller does not know whether the model changed,
      // so the composer compares it; a difference sets 4 in dirty, equality sets 2.
      dirty = dirty or
          if (if ((changed and 8) == 0) composer.changed(composableModel)
              else composer.changedInstance(composableModel)) 4 else 2
    }
    // Skip when the model is unchanged and recomposition can be skipped
    if ((dirty and 0x13) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1080914687, dirty, -1,
            "cn.com.elrotor.composebase.newslist.basenewslist.ComposableSingletons\$NewsListComposableKt.lambda-2.<anonymous> (NewsListComposable.kt:235)")
      }
      // The lookup key is the concrete subclass name, so each model type picks its own service.
      val service =
          NewsListComposableServiceManager.findService(composableModel::class.java.name)
      // Without a service nothing is drawn for this item.
      service?.ComposableItem(composableModel, composer, dirty and 0xe or BaseComposableModel.`$stable`)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
