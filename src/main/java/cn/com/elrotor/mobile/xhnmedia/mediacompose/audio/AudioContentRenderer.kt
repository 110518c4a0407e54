/*
 * Holds the shared model and passes that same instance to MediaAudioContentComposable as its
 * viewModel argument whenever renderAudioContent composes.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio

import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel

/**
 * 内容区域 body 渲染：委托给 [MediaAudioContentComposable]。
 */
internal class AudioContentRenderer(
    private val model: MediaAudioComposeModel,
) {
    @Composable
    fun renderAudioContent() {
        MediaAudioContentComposable(viewModel = model)
    }
}
