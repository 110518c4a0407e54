/*
 * Wraps MorningComposable as a lazy-list item extension fed by the broadcast state of the model
 * given to the constructor.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel

/**
 * LazyColumn item：AI 播报 Section。
 *
 * [MediaAudioComposeModel.aiBroadcastState] 的值必须非 null。
 */
internal class BroadcastItemRenderer(
    private val model: MediaAudioComposeModel,
) {
    @Composable
    fun LazyItemScope.renderBroadcastItem() {
        // The !! throws NullPointerException if that value is null when the item composes.
        MorningComposable(data = model.aiBroadcastState.value!!)
    }
}
