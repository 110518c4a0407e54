/*
 * Draws one list item by handing the model to the service found under its runtime class name,
 * unless Compose reports the model unchanged.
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

object `ComposableSingletons$NewsListComposableKt$1` : Function3<BaseComposableModel, Composer, Int, Unit> {
  override fun invoke(
    it: BaseComposableModel,
    composer: Composer,
    changed: Int
  ) {
    var dirty = changed
    // With no verdict in bits 0x6, the composer decides (changedInstance if bit 8 is set): changed
    // adds 4, unchanged adds 2.
    if ((changed and 6) == 0) {
      dirty = dirty or
          if (if ((changed and 8) == 0) composer.changed(it) else composer.changedInstance(it)) 4 else 2
    }
    // Skip when the model is unchanged and recomposition can be skipped
    if ((dirty and 0x13) == 18 && composer.skipping) {
      // Example: changed = 16, model unchanged, gives dirty = 18, so this skips.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1272035048, dirty, -1,
            "cn.com.elrotor.composebase.newslist.basenewslist.ComposableSingletons\$NewsListComposableKt.lambda-1.<anonymous> (NewsListComposable.kt:209)")
      }
      val service = NewsListComposableServiceManager.findService(it::class.java.name)
      // A null service emits nothing; only the model's bits (0xe) are passed on, plus its
      // stability flag.
      service?.ComposableItem(it, composer, dirty and 0xe or BaseComposableModel.`$stable`)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
