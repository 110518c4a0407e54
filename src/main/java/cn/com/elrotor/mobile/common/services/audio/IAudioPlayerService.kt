package cn.com.elrotor.mobile.common.services.audio

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel

/** The audio player (news read aloud, broadcasts) with its floating control; implemented by speech/AudioPlayerService. */
interface IAudioPlayerService {
    fun getPositionState(): MutableState<Long>
    fun getDurationState(): MutableState<Long>
    fun getSpeedState(): MutableState<Float>
    fun getPlayListSize(): Int
    fun getPlayList(): List<AiBroadcastViewModel>
    fun isCurrentId(id: String): Boolean
    fun getPlayStateState(): MutableState<AudioPlayState>
    fun getCurrentTitle(): String
    fun getFloatVisibleState(): MutableState<Boolean>
    /** Whether the full-width (通栏) audio is playing an item that carries a video; list videos then do not start by themselves. */
    fun getFullQpenVideoStatus(): MutableState<Boolean>
    fun refreshFloat()
    fun playIndex(index: Int)
    fun playNow(data: AiBroadcastViewModel)
    fun play(data: AiBroadcastViewModel, showFloat: Boolean = true)
    fun playList(dataList: List<AiBroadcastViewModel>, pos: Int = 0)
    fun pause()
    fun pauseById(id: String)
    fun postShowFloat()
    fun resume()
    fun closeIfPlaying(id: String)
    fun reset()
    fun openDetail()
    fun stop()
    fun stopAndClose()
    fun isPlaying(): Boolean
    fun isBuffering(): Boolean
    fun isPlayingModel(model: AiBroadcastViewModel?, id: String? = null): Boolean
    fun isFirstItem(): Boolean
    fun isLast(): Boolean
    fun getTimerState(): MutableState<AudioTimer?>
    fun setTimer(timer: AudioTimer)
    fun setSpeed(speed: Float)
    fun next()
    fun previous()
    fun getCurrentModelState(): MutableState<AiBroadcastViewModel?>
    fun setTag(tag: String)
    fun seekTo(milliseconds: Long)
    fun seekToProgress(progress: Float)
    fun release()

    val playState: MutableState<AudioPlayState> get() = getPlayStateState()
    val playbackSpeed: MutableState<Float> get() = getSpeedState()
    fun playState(): MutableState<AudioPlayState> = getPlayStateState()
    fun playingState(): MutableState<AiBroadcastViewModel?> = getCurrentModelState()
    fun playingItemState(): MutableState<AiBroadcastViewModel?> = getCurrentModelState()
    /** Whether something is playing now, as state that Compose readers follow. */
    fun isPlayingState(): State<Boolean> = derivedStateOf { getPlayStateState().value == AudioPlayState.PLAYING }
    fun broadcastState(): MutableState<AiBroadcastViewModel?> = getCurrentModelState()
    fun getCurrentBroadcast(): MutableState<AiBroadcastViewModel?> = getCurrentModelState()
    fun getQueueList(): List<AiBroadcastViewModel> = getPlayList()
    fun playlistSize(): Int = getPlayListSize()
    fun isCurrent(id: String): Boolean = isCurrentId(id)
    fun isPlaying(data: AiBroadcastViewModel?): Boolean = isPlayingModel(data)
    fun isPlaying(newsId: String?): Boolean = isPlayingModel(null, newsId)
    fun IsPalying(newsId: String?): Boolean = isPlaying(newsId)
    fun play(data: AiBroadcastViewModel) { play(data, true) }
    fun playBroadcast(data: AiBroadcastViewModel) { play(data, true) }
    fun playSingle(data: AiBroadcastViewModel) { play(data, true) }
    fun playAt(dataList: List<AiBroadcastViewModel>, pos: Int) { playList(dataList, pos) }
    fun play(dataList: List<AiBroadcastViewModel>, pos: Int) { playList(dataList, pos) }
    fun play() { reset() }
    fun resume(id: String) { if (isCurrentId(id)) resume() }
    fun stop(id: String) { closeIfPlaying(id) }
    fun close() { stopAndClose() }
    fun togglePlay() { if (isPlaying()) pause() else resume() }
    fun togglePlayPause() { togglePlay() }
    fun onPlayStateChanged() { refreshFloat() }
    fun onCollapse() { refreshFloat() }

    /**
     * Asks for the list of the channel with this title to be played; the page showing that channel
     * starts it once its list is loaded (see [requestedChannel]).
     */
    fun playChannel(channel: String) {
        if (getCurrentTitle() != channel) requestedChannel.value = channel
    }

    companion object {
        /** Title of the channel asked for by [playChannel], until its page starts playing it. */
        val requestedChannel: MutableState<String?> = androidx.compose.runtime.mutableStateOf(null)
    }
}
