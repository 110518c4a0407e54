/*
 * Emits the load-more handler as one lazy-list item; the LazyItemScope receiver goes unused and
 * the body is skipped on the flag test below.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cn.com.elrotor.composebase.newslist.basenewslist.composables.loadMoreListHandler
import kotlin.Unit
import kotlin.jvm.functions.Function3

object `ComposableSingletons$NewsListComposableKt$4` : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    it: LazyItemScope,
    composer: Composer,
    changed: Int
  ) {
    // Only bit 4 set out of mask 0x11, e.g. changed = 16, while skipping, bypasses the body;
    // changed = 17 never skips.
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        // The trace key equals the one lambda4 registers with.
        traceEventStart(-882291928, changed, -1,
            "cn.com.elrotor.composebase.newslist.basenewslist.ComposableSingletons\$NewsListComposableKt.lambda-4.<anonymous> (NewsListComposable.kt:269)")
      }
      loadMoreListHandler(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
