/*
 * Wraps Hour24Composable as a lazy-list item extension, fed from the shared model given to the
 * constructor.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.Audio24HViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel

/**
 * LazyColumn item：【 24小时 】Section。
 *
 * [MediaAudioComposeModel.audio24HState] 的值必须非 null。
 */
internal class Audio24HItemRenderer(
    private val model: MediaAudioComposeModel,
) {
    @Composable
    fun LazyItemScope.renderAudio24HItem() {
        // The value is read on each composition, and !! throws NullPointerException if it is null
        // then.
        Hour24Composable(data = model.audio24HState.value!!)
    }
}
