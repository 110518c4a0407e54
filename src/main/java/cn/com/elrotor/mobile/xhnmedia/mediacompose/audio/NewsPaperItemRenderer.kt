/*
 * Wraps NewsPaperComposable as a lazy-list item extension fed by the newspaper state of the shared
 * model.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioNewsPaperViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel

/**
 * LazyColumn item：新闻报纸 Section。
 *
 * [MediaAudioComposeModel.newsPaperState] 的值必须非 null。
 */
internal class NewsPaperItemRenderer(
    private val model: MediaAudioComposeModel,
) {
    @Composable
    fun LazyItemScope.renderNewsPaperItem() {
        // The value is read each time the item composes, and !! throws NullPointerException if it
        // is null then.
        NewsPaperComposable(data = model.newsPaperState.value!!)
    }
}
