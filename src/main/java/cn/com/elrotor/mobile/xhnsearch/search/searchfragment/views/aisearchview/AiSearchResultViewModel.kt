/*
 * Holds one AI search answer as Compose state and drives its audio broadcast through the shared
 * audio player service. Each player call passes this instance's searchId, so the player can tell
 * whether this result is the one loaded. resetForKeyword puts the card into a loading state for a
 * new query. copyFrom pulls content from another instance while keeping this instance's searchId
 * and isSpeaking.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.aisearchview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import java.util.UUID

class AiSearchResultViewModel(
    title: String,
    answer: String,
    subtitle: String? = null,
    link: String? = null,
    isLoading: Boolean = false,
    isExpanded: Boolean = false,
    val onAction: (() -> Unit)? = null,
) : BaseViewModel() {
    /**
     * Random per instance and untouched by copyFrom, so the player session stays tied to this
     * object.
     */
    val searchId: String = "ai_search_${UUID.randomUUID()}"
    val title: MutableState<String> = mutableStateOf(title)
    val answer: MutableState<String> = mutableStateOf(answer)
    val subtitle: MutableState<String?> = mutableStateOf(subtitle)
    val link: MutableState<String?> = mutableStateOf(link)
    val isLoading: MutableState<Boolean> = mutableStateOf(isLoading)
    val isExpanded: MutableState<Boolean> = mutableStateOf(isExpanded)
    val isSpeaking: MutableState<Boolean> = mutableStateOf(false)

    /**
     * True only while the player has this searchId loaded and is playing; a paused player or
     * another item's audio gives false.
     */
    val isPlayingAudio: Boolean
        get() = SPIInstance.audioPlayerService.isCurrent(searchId) &&
            SPIInstance.audioPlayerService.playState.value == AudioPlayState.PLAYING

    fun playAudio() {
        SPIInstance.audioPlayerService.resume(searchId)
    }

    fun close() {
        stopAudio()
        onAction?.invoke()
    }

    fun stopAudio() {
        SPIInstance.audioPlayerService.stop(searchId)
    }

    fun resetForKeyword(keyword: String) {
        this.title.value = keyword
        this.answer.value = ""
        this.subtitle.value = null
        this.link.value = null
        this.isLoading.value = true
        this.isExpanded.value = true
        this.isSpeaking.value = false
    }

    fun toggleBroadcast() {
        // Broadcasting is refused while loading, while expanded, or when there is no non-blank
        // answer to read.
        if (isLoading.value || isExpanded.value || answer.value.isBlank()) {
            return
        }
        // If this result is already loaded, toggle pause instead of issuing a new play request.
        if (SPIInstance.audioPlayerService.isCurrent(searchId)) {
            SPIInstance.audioPlayerService.togglePlayPause()
            return
        }
        SPIInstance.audioPlayerService.play(
            AiBroadcastViewModel(
                1,
                searchId,
                title = title.value,
                content = answer.value,
            ),
            false,
        )
    }

    fun copyFrom(result: AiSearchResultViewModel) {
        this.title.value = result.title.value
        this.answer.value = result.answer.value
        this.subtitle.value = result.subtitle.value
        this.link.value = result.link.value
        this.isLoading.value = result.isLoading.value
        this.isExpanded.value = result.isExpanded.value
    }

}
