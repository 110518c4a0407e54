/*
 * Renders a single list item: the model's runtime class name selects a service whose
 * ComposableItem draws it, and the whole body is bypassed when recomposition can be skipped.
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

object `ComposableSingletons$NewsListComposableKt$3` : Function3<BaseComposableModel, Composer,
    Int, Unit> {
  override fun invoke(
    composableModel: BaseComposableModel,
    composer: Composer,
    changed: Int
  ) {
    var dirty = changed
    if ((changed and 6) == 0) {
      // Bit 8 selects changedInstance, an identity check, over changed, an equality check; the
      // result ORs 4 (different) or 2 (same) into dirty.
      dirty = dirty or
          if (if ((changed and 8) == 0) composer.changed(composableModel)
              else composer.changedInstance(composableModel)) 4 else 2
    }
    // Skip when the model is unchanged and recomposition can be skipped
    if ((dirty and 0x13) == 18 && composer.skipping) {
      // For instance, dirty = 19 has bit 0 set, fails the 18 test and recomposes even when the
      // composer is skipping.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1932590782, dirty, -1,
            "cn.com.elrotor.composebase.newslist.basenewslist.ComposableSingletons\$NewsListComposableKt.lambda-3.<anonymous> (NewsListComposable.kt:259)")
      }
      val service =
          NewsListComposableServiceManager.findService(composableModel::class.java.name)
      // dirty and 0xe keeps only the model's flags for the callee.
      service?.ComposableItem(composableModel, composer, dirty and 0xe or BaseComposableModel.`$stable`)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
