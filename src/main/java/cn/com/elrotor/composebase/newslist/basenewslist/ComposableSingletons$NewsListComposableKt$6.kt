/*
 * Puts the load-more handler into a lazy list as an item of its own, ignoring the LazyItemScope
 * receiver.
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

object `ComposableSingletons$NewsListComposableKt$6` : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    it: LazyItemScope,
    composer: Composer,
    changed: Int
  ) {
    // With changed = 16 (bit 4 set, bit 0 clear) and a skipping composer, the group is skipped;
    // any other masked value runs the handler.
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        // Tracing wraps the handler call only while a trace is in progress.
        traceEventStart(168662024, changed, -1,
            "cn.com.elrotor.composebase.newslist.basenewslist.ComposableSingletons\$NewsListComposableKt.lambda-6.<anonymous> (NewsListComposable.kt:311)")
      }
      loadMoreListHandler(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
