/*
 * Declares the contract for an audio player working over a list of AiBroadcastViewModel items,
 * with playback commands and two kinds of query. The plain getters return values, while the
 * getters returning MutableState hand out Compose state holders that composables can read and
 * observe.
 */
package cn.com.elrotor.mobile.common.services

import android.content.Context
import androidx.compose.runtime.MutableState
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel

interface IAudioPlayerService {

    // 播放控制

    /**
     * 播放指定列表（可选起始索引）
     */
    fun startAudio(context: Context?, dataList: List<AiBroadcastViewModel>, index: Int = 0)

    /**
     * 播放下一首/上一首
     */
    fun next()

    fun previous()

    /**
     * 查询状态
     */
    fun isPlaying(): Boolean
    fun getCurrentAudioUrl(): String
    fun getCurrentTitle(): String
    fun getCurrentPosition(): Int
    fun getPlaylist(): List<AiBroadcastViewModel>
    fun isActive(): Boolean
    /**
     * Takes an item rather than an index, so it can be asked about an entry without knowing its
     * playlist position.
     */
    fun isPlayingItem(data: AiBroadcastViewModel): Boolean

    // 基本播放控制
    fun playItem(context: Context?, data: AiBroadcastViewModel)
    fun playAt(context: Context?, index: Int)
    fun play()
    fun pause()
    fun stop()
    fun togglePlay()
    fun seekTo(percent: Float)
    fun reset()
    fun setTag(tag: String)
    fun setSpeed(speed: Float)
    fun prepare()
    fun destroy()

    // ========== 状态观察接口 ==========
    fun getIsAudioPlaying(): MutableState<Boolean>
    /**
     * Being MutableState, these types also let callers write values, not just read them.
     */
    fun getCurrentIndex(): MutableState<Int>
    fun getCurrentItem(): MutableState<AiBroadcastViewModel?>
    fun getProgress(): MutableState<Float>
    fun getDuration(): MutableState<Int>
    fun getRepeatMode(): MutableState<Int>
    /**
     * Unlike its neighbours, returns a plain value rather than a state holder.
     */
    fun isPrepared(): Boolean
    fun getPlaybackState(): MutableState<Int>
    fun isBuffering(): Boolean
}
