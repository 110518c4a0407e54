/*
 * Emits the channel list as one lazy-list item, passing the model's channels property straight to
 * AudioChanelComposable on each composition, with no non-null assertion applied.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel

/**
 * LazyColumn item：频道列表 AudioChanelComposable。
 */
internal class AudioListItemRenderer(
    private val model: MediaAudioComposeModel,
) {
    @Composable
    fun LazyItemScope.renderAudioListItem() {
        AudioChanelComposable(audioChannelList = model.channels)
    }
}
