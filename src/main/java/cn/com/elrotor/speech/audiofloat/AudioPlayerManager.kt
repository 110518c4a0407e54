/*
 * Runs a single shared audio playback manager that plays a playlist of broadcast items either
 * through an MP3 player or through a text-to-speech service, and exposes its state as Compose
 * state holders. Callers go through load, playNext, playPrevious, the pause and resume calls,
 * setSpeed and setTimer, and all of these end in playCurrent, which picks an engine for the
 * current item. The play state does not change when a command is issued. It changes when the MP3
 * listener or the two TTS listeners call back, and setPlayState then posts an RxBus event and
 * refreshes the notification service. Play-time reporting has two tracks: lastPlayStartMillis
 * drives the monitor report, and quickTracking receives start, pause, resume and stop calls.
 */
package cn.com.elrotor.speech.audiofloat

import android.content.Intent
import android.os.CountDownTimer
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.media.session.MediaButtonReceiver
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.analytics.trackHomeClick
import cn.com.elrotor.mobile.common.basicdata.usergrow.audiovideoplaytime.AudioPlayTimePointsInstance
import cn.com.elrotor.mobile.common.rxbusevent.AudioPlayStateEvent
import cn.com.elrotor.mobile.common.rxbusevent.PausePlayVideoEvent
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.services.audio.AudioTimer
import cn.com.elrotor.mobile.common.services.speech.ISpeechTtsPlayerService
import cn.com.elrotor.mobile.common.services.speech.ISpeechTtsToolsService
import cn.com.elrotor.mobile.common.services.speech.TtsPlayListener
import cn.com.elrotor.mobile.common.speech.AiBroadcastType
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.speech.mp3player.MediaPlayStateListener
import cn.com.elrotor.speech.mp3player.Mp3Player
import cn.com.elrotor.speech.notification.AudioService
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AudioPlayerManager {
    // 播放列表
    private val playlist = mutableListOf<AiBroadcastViewModel>()
    /**
     * The item being played. playCurrent sets it and only release clears it, so after stopPlayback
     * it still holds the last item and togglePlayback can replay it.
     */
    private val currentModel = mutableStateOf<AiBroadcastViewModel?>(null)
    private val tag: MutableState<String> = mutableStateOf("")
    /**
     * Index into playlist. load clamps it to the list bounds, and playNext and playPrevious wrap
     * it around the ends.
     */
    private var currentIndex = 0
    private val speed = mutableFloatStateOf(1.0f)
    private val playState = mutableStateOf(AudioPlayState.STOPPED)
    /**
     * CURRENT means stop when the current item completes (see onPlaybackComplete). The 15, 30 and
     * 60 minute values run a CountDownTimer instead.
     */
    private val timerState = mutableStateOf<AudioTimer?>(AudioTimer.DISABLED)
    private val player = Mp3Player.getInstance()
    private val quickTracking = AudioManuscriptPlaybackQuickTracking()
    // 协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // 倒计时定时器
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set when a fresh, non-continued play begins. The first start callback for that same object
     * clears it and calls trackHomeClick, so each fresh play is tracked once.
     */
    private var recentModel: AiBroadcastViewModel? = null
    /**
     * Wall-clock start of the current play span. 0 means no span is open. getElapsedSeconds and
     * finishPlayTracking read it.
     */
    private var lastPlayStartMillis = 0L

    /** 重新设置TTS参数期间为true, 此时忽略TTS停止回调的打点 */
    private var suppressed = false

    // 语音合成相关
    private val speechPlayerLazy =
        lazy { VocServiceLoader.load(ISpeechTtsPlayerService::class.java) }

    /**
     * Each service is loaded on first access and then cached, and the result may be null, so every
     * caller uses safe calls.
     */
    private val speechToolsLazy =
        lazy { VocServiceLoader.load(ISpeechTtsToolsService::class.java) }

    /** 获取内容TAG */
    fun getTag() = tag.value

    /**
     * These return the Mp3Player's own state objects, so observers see that player's position and
     * duration updates directly.
     */
    fun getPositionState(): MutableState<Long> = player.positionState
    fun getDurationState(): MutableState<Long> = player.durationState

    fun getModelState() = currentModel
    fun getSpeedState(): MutableState<Float> = speed
    fun getTimerState(): MutableState<AudioTimer?> = timerState
    fun getPlaylist(): List<AiBroadcastViewModel> = playlist
    /**
     * Assigns the listener on the shared Mp3Player instance, so MP3 state changes reach this
     * manager only through these callbacks.
     */
    init {
        player.listener = object: MediaPlayStateListener {
            // A start callback clears recentModel, which triggers trackHomeClick on a fresh play,
            // and resumes quick tracking. It then marks the state PLAYING and posts
            // PausePlayVideoEvent.
            override fun start() {
                // MP3 开始播放
                clearRecentModel(currentModel.value)
                quickTracking.updateModel(currentModel.value)
                quickTracking.onResume()
                setPlayState(AudioPlayState.PLAYING)
                RxBus.getInstance().post(PausePlayVideoEvent())
            }

            override fun pause() {
                // MP3 暂停
                quickTracking.onPause()
                setPlayState(AudioPlayState.PAUSED)
            }

            override fun stop() {
                // MP3 停止
                quickTracking.onStop(2)
                setPlayState(AudioPlayState.STOPPED)
            }

            override fun onComplete() {
                this@AudioPlayerManager.onPlaybackComplete()
            }

            override fun onSeekComplete() {
                // A finished seek does not change the play state, so the notification is refreshed
                // here directly.
                sendServiceAction()
            }
        }

        // 监听播放进度, 播放中累计播放时长
        scope.launch {
            // distinctUntilChanged counts a repeated position only once, and the check below
            // counts only positive positions while the MP3 player reports playing.
            player.progress
                .map { it.position }
                .distinctUntilChanged()
                .collect { pos ->
                    if (pos > 0L && player.isPlaying()) {
                        SPIInstance.getMonitorService().onPlayProgress()
                        AudioPlayTimePointsInstance.instance.onPlaying()
                    }
                }
        }
    }

    /** 获取播放工具Service, 懒加载 */
    fun getSpeechTools(): ISpeechTtsToolsService? {
        return speechToolsLazy.value
    }

    fun getSpeechPlayer(): ISpeechTtsPlayerService? {
        return speechPlayerLazy.value
    }

    fun getIsPlaying() = playState.value == AudioPlayState.PLAYING

    /** TTS或MP3播放器是否正在播放 */
    fun isMediaPlaying(): Boolean {
        val service = getSpeechPlayer()
        // && binds tighter than ||, so this reads as (service present and its state is 1) or MP3
        // playing. For example, with no TTS service and MP3 playing, the result is true.
        return service != null && service.getPlayState() == 1 || player.isPlaying()
    }

    fun getPlaylistSize(): Int = playlist.size

    fun getState(): MutableState<AudioPlayState> = playState



    /**
     * 加载并播放音频
     *
     * model: 直接设置播放当前参数
     * list 新的播放列表数据
     * start 播放列表中的播放索引
     **/
    fun load(
        model: AiBroadcastViewModel? = null,
        list: List<AiBroadcastViewModel>? = null,
        start: Int? = null
    ) {
        // The arguments are checked in priority order: model, then list, then start. When all
        // three are null, the call toggles play and pause on the current item.
        when {
            // 直接加载model数据
            model != null -> when {
                else -> {
                    // A single model replaces the whole playlist with a one-item list.
                    currentIndex = 0
                    playlist.clear()
                    playlist.add(model)
                    playCurrent()
                }
            }
            // 加载数据列表
            list != null -> {
                // Clamping example: with 3 items, start 7 becomes 2. With an empty list, maxOf
                // keeps the upper bound at 0, and playCurrent then finds no item and shows a
                // toast.
                currentIndex = start?.coerceIn(0, maxOf(list.lastIndex, 0)) ?: 0
                playlist.clear()
                playlist.addAll(list)
                playCurrent()
            }
            // 从现有播放列表的指定索引开始
            start != null -> when {
                playlist.isEmpty() -> MyToast.show("播放列表为空")
                else -> {
                    // coerceIn would throw when lastIndex is -1, which the isEmpty branch above
                    // prevents.
                    currentIndex = start.coerceIn(0, playlist.lastIndex)
                    playCurrent()
                }
            }
            else -> togglePlayback()
        }
    }

    /**
     * Closes and reports any open play span before switching items, and records it as not
     * finished.
     */
    fun playNext() {
        when {
            playlist.isEmpty() -> {
                stopPlayback()
                return
            }
            // 如果当前有在播放进度, 执行上报
            lastPlayStartMillis > 0L -> finishPlayTracking(false)
        }
        when {
            currentIndex < playlist.size - 1 -> {
                // The pre-increment moves the index first, and load clamps the same value again.
                // Example: with 3 items at index 2, the next branch wraps to 0. With a single
                // item, playback stops.
                load(start = ++currentIndex)
            }
            playlist.size > 1 -> {
                currentIndex = 0
                load(start = 0)
            }
            else -> stopPlayback()
        }
    }

    fun playPrevious() {
        when {
            playlist.isEmpty() -> {
                stopPlayback()
                return
            }
            // 如果当前有在播放进度, 执行上报
            lastPlayStartMillis > 0L -> finishPlayTracking(false)
        }
        when {
            // Mirrors playNext: step back one, or wrap to the last item when there is more than
            // one, otherwise stop.
            currentIndex > 0 -> {
                currentIndex--
                load(start = currentIndex)
            }
            playlist.size > 1 -> {
                currentIndex = playlist.lastIndex
                load(start = playlist.lastIndex)
            }
            else -> stopPlayback()
        }
    }

    /** 停止播放 **/
    fun stopPlayback() {
        // 停止 & 重置播放参数
        recentModel = null
        // The tracking state resets on every call. The engines, the timer and the state change
        // only when the state is not already STOPPED.
        lastPlayStartMillis = 0L
        quickTracking.reset()

        val isStopState = playState.value == AudioPlayState.STOPPED
        if (!isStopState) {
            getSpeechPlayer()?.stop()
            player.stopPlayback()
            timerState.value = AudioTimer.DISABLED
            countDownTimer?.cancel()
            countDownTimer = null

            setPlayState(AudioPlayState.STOPPED)
        }
    }

    /** 切换播放/暂停 **/
    private fun togglePlayback() {
        // Needs a current model. Otherwise it shows a toast and leaves the state unchanged.
        if (currentModel.value == null) {
            MyToast.show("当前无播放内容")
            return
        }

        when (playState.value) {
            AudioPlayState.STOPPED -> playCurrent()
            AudioPlayState.PLAYING -> pausePlayback()
            AudioPlayState.PAUSED -> resumePlayback()
        }
    }

    /**
     * The new speed is stored first, because both playCurrent, through speakModel, and the MP3
     * player read it from here.
     */
    fun setSpeed(newSpeed: Float) {
        speed.floatValue = newSpeed
        // TTS has no live speed change, so the item is replayed with isContinue, which keeps quick
        // tracking going when it is the same model. For MP3, the player is updated only while
        // playing. Otherwise only the stored value changes.
        if (currentModel.value?.broadcastType == AiBroadcastType.TTS) {
            // TTS 通过重新播放应用语速
            playCurrent(isContinue = true)
        } else if (currentModel.value != null && playState.value == AudioPlayState.PLAYING) {
            player.updatePlaybackSpeed()
        }
    }

    fun setVolume(volume: Float) {
        player.seekByFraction(volume)
    }

    fun setTimer(audioTimer: AudioTimer) {
        timerState.value = audioTimer
        // Cancels any previous countdown, so at most one timer runs. CURRENT creates no countdown
        // because it is handled on completion.
        countDownTimer?.cancel()
        countDownTimer = when (audioTimer) {
            AudioTimer.DISABLED, AudioTimer.CURRENT -> null
            AudioTimer.MIN15 -> createCountDownTimer(15).also { it.start() }
            AudioTimer.MIN30 -> createCountDownTimer(30).also { it.start() }
            AudioTimer.MIN60 -> createCountDownTimer(60).also { it.start() }
        }
    }

    fun setTag(tag: String) {
        this.tag.value = tag
    }

    fun setPlayState(state: AudioPlayState) {
        // Skipping repeated states means each real transition sends exactly one RxBus event and
        // one notification refresh.
        if (playState.value == state) {
            // 避免重复设置
            return
        }
        playState.value = state
        SPIInstance.audioPlayerService?.onPlayStateChanged()
        RxBus.getInstance().post(AudioPlayStateEvent())
        sendServiceAction()
    }

    /**
     * Integer division rounds down. For example, 4,500 ms elapsed gives 4.
     */
    fun getElapsedSeconds(): Long {
        val startTime = lastPlayStartMillis
        return if (startTime <= 0L) {
            0L
        } else {
            ((System.currentTimeMillis() - startTime) / 1000)
        }
    }

    /** 上报音频或TTS播放进度监控 */
    fun reportPlayback(event: String, model: AiBroadcastViewModel?, isPlayFinish: Boolean, listenTimes: Long) {
        when {
            model == null -> return
            model.broadcastType == AiBroadcastType.TTS -> SPIInstance.getMonitorService()?.onEvent(
                event, MonitorParams.create().apply {
                    put("type", "1")
                    put("news_id", model.id)
                    put("title", model.title)
                    put("is_finish", if (isPlayFinish) "1" else "0")
                    put("play_seconds", listenTimes.toString())
                }
            )
            else -> SPIInstance.getMonitorService()?.onEvent(
                event, MonitorParams.create().apply {
                    put("type", "2")
                    put("title", model.title)
                    put("url", model.audioUrl)
                    put("is_finish", if (isPlayFinish) "1" else "0")
                    put("play_seconds", listenTimes.toString())
                }
            )
        }
    }

    /** 结束本次播放计时并上报 */
    private fun finishPlayTracking(isPlayFinish: Boolean) {
        // Clears the start time before the length check, so a second call reports nothing.
        // Example: 2,999 ms gives 2 seconds, which is below 3 and is dropped without a report.
        val seconds = getElapsedSeconds()
        lastPlayStartMillis = 0L
        // 不足3秒不上报
        if (seconds < 3) {
            return
        }
        reportPlayback("audio_manager_play", currentModel.value, isPlayFinish, seconds)
    }

    /** 按当前内容类型执行: TTS 执行 action, 其余执行 mediaAction */
    private inline fun runByType(action: () -> Unit, mediaAction: () -> Unit) {
        // Does nothing when there is no current model.
        val model = currentModel.value
        if (model != null) {
            if (model.broadcastType == AiBroadcastType.TTS) {
                action()
            } else {
                mediaAction()
            }
        }
    }

    /**
     * Only acts from PLAYING. The state becomes PAUSED later, when the engine's listener calls
     * back.
     */
    fun pausePlayback() {
        if (playState.value == AudioPlayState.PLAYING) {
            runByType(
                action = {
                    this@AudioPlayerManager.getSpeechPlayer()?.pause()
                }
            ) { player.pausePlayback() }
        }
    }

    fun resumePlayback() {
        if (playState.value == AudioPlayState.PAUSED) {
            runByType(
                action = {
                    this@AudioPlayerManager.getSpeechPlayer()?.resume()
                }
            ) { player.resumePlayback() }
        }
    }

    /**
     * Example: 15 minutes gives 15 × 60 × 1000 = 900,000 ms, ticking every second. The ticks are
     * ignored, and on finish playback stops.
     */
    private fun createCountDownTimer(minutes: Int) = object : CountDownTimer(minutes * 60 * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            stopPlayback()
        }
    }

    /** 播放当前索引的音频 */
    private fun playCurrent(isContinue: Boolean = false) {
        // Shows a toast if currentIndex is out of range.
        var model = playlist.getOrNull(currentIndex)
        if (model == null) {
            MyToast.show("加载数据出错,请稍后重试")
            return
        }

        // 处理重复播放就接续播放
        val isContinuePlay = isContinue && quickTracking.isSameModel(model)
        if (!isContinuePlay) {
            quickTracking.reset()
            recentModel = model
        }
        currentModel.value = model
        // The engine is chosen by model.type, where 1 is TTS and 2 is MP3. runByType and setSpeed
        // check broadcastType instead.
        when (model.type) {
            // TTS播放
            1 -> {
                // Stops the MP3 engine before speaking, just as the MP3 branch stops TTS, so only
                // one engine plays at a time.
                player.stopPlayback()
                speakModel(
                    model,
                    {
                        if (isContinuePlay) {
                            return@speakModel
                        }
                        // speakModel calls this after voice setup and before play. Quick tracking
                        // is started only for a fresh play.
                        quickTracking.onPlayStart(model)
                    },
                    isContinuePlay
                )
            }
            // MP3播放
            2 -> {
                getSpeechPlayer()?.stop()
                if (!isContinuePlay) {
                    quickTracking.onPlayStart(model)
                }
                startLocalPlayback(model)
            }
            else -> {
                // Clears recentModel so that no click is tracked for an item that never plays.
                recentModel = null
                MyToast.show("不支持的音频格式")
            }
        }
    }

    private fun startLocalPlayback(model: AiBroadcastViewModel) {
        // The play span starts timing only after playBroadcast has been called.
        player.playBroadcast(model)
        lastPlayStartMillis = System.currentTimeMillis()
    }

    /** 新内容开始播放时上报一次点击 */
    private fun clearRecentModel(model: AiBroadcastViewModel?) {
        // Identity comparison, so only the exact object set by playCurrent matches, and clearing
        // it makes the click fire once.
        if (model != null && recentModel === model) {
            recentModel = null
            //开始播放一条全新数据模拟首页上报数据
            trackHomeClick(model)
        }
    }

    /** 语音朗读TTS数据 */
    private fun speakModel(
        model: AiBroadcastViewModel,
        finishPlay: () -> Unit,
        isContinuePlay: Boolean
    ) {
        // This local value shadows the player field, so inside this method player means the TTS
        // service, not the Mp3Player.
        val player = getSpeechPlayer()

        if (player != null) {
            // The spoken text is the title and the content joined by a comma.
            player.setContent("${model.title},${model.content}", synthesizerListener)
            player.setTtsPlayListener(ttsListener)
            // suppressed stays true only while initVoicer runs, so an onStopped callback during
            // that call skips the quick-tracking stop. The finally block resets it even if
            // initVoicer throws.
            if (isContinuePlay) {
                // 重新设置参数时忽略停止打点
                suppressed = true
            }
            try {
                // Falls back to an empty speaker name when the tools service or its config is
                // missing.
                val speaker = getSpeechTools()?.getSpeakerConfig()?.get(1)?: ""
                player.initVoicer(speaker, speed.floatValue)
            } finally {
                suppressed = false
            }
            finishPlay()

            player.play()
            lastPlayStartMillis = System.currentTimeMillis()
        } else {
            MyToast.show("播放器初始化失败,请稍后重试")
        }
    }

    /**
     * Same wrapping as playNext, but it does not close a play span, because its callers handle
     * that first.
     */
    fun playNextTrack() {
        when {
            playlist.isEmpty() -> stopPlayback()
            currentIndex < playlist.size - 1 -> load(start = ++currentIndex)
            // 已是最后一条, 回到列表第一条
            playlist.size > 1 -> load(start = 0)
            else -> stopPlayback()
        }
    }

    /**
     * Both the MP3 completion and the TTS completion end here. The span is reported as finished,
     * and then either the next item plays or, under the CURRENT timer, playback stops.
     */
    private fun onPlaybackComplete() {
        quickTracking.reset()
        finishPlayTracking(true)
        // 定时为“播完当前”时停止播放
        if (timerState.value != AudioTimer.CURRENT) {
            playNextTrack()
        } else {
            stopPlayback()
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Reports an unfinished play span if something is active, because stopPlayback alone would
        // discard it without a report.
        val currentModel = currentModel.value
        if (currentModel != null && playState.value != AudioPlayState.STOPPED) {
            finishPlayTracking(false)
        }

        // 停止播放并重置状态
        stopPlayback()

        currentIndex = 0
        playlist.clear()
        this.currentModel.value = null
        // Sends a media STOP after the state and playlist are cleared. The TTS service and the MP3
        // player are released after that.
        sendMediaButton()

        getSpeechPlayer()?.destroy()
        player.release()
    }

    /** 发送媒体的STOP操作 */
    private fun sendMediaButton() {
        ComposeBaseApplication.instance?.run {
            // Sends a STOP media-button intent through the application context. Failures are
            // ignored.
            val stopIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP);
            try {
                stopIntent.send();
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Starts AudioService as a foreground service with the given action. It runs on every state
     * change and every finished seek, and failures are only printed.
     */
    private fun sendServiceAction(action: String = "action_update_status") {
        // 发送 Action 给服务更新通知栏
        ComposeBaseApplication.instance?.run{
            try {
                val intent = Intent(this, AudioService::class.java).apply {
                    setAction(action)
                }
                ContextCompat.startForegroundService(this, intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** TTS数据监听器 */
    private val synthesizerListener: SynthesizerListener = object : SimpleSynthesizerListener() {
        override fun onSpeakBegin() {
            clearRecentModel(currentModel.value)
            quickTracking.updateModel(currentModel.value)
        }

        override fun onSpeakPaused() {
            quickTracking.onPause()
            if (playState.value != AudioPlayState.PAUSED) setPlayState(AudioPlayState.PAUSED)
        }

        override fun onSpeakResumed() {
            quickTracking.updateModel(currentModel.value)
            quickTracking.onResume()
        }

        // Counts TTS progress toward play time, just as the MP3 progress collector in init does.
        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            SPIInstance.getMonitorService().onPlayProgress()
            AudioPlayTimePointsInstance.instance.onPlaying()
        }

        // The error argument is not checked, so a failed synthesis also goes through completion.
        override fun onCompleted(error: SpeechError?) {
            onPlaybackComplete()
        }
    }

    /**
     * Receives play-state changes from the TTS service. Every callback ends in setPlayState, and
     * stops pass 1, the value of STOP_REASON_END.
     */
    private val ttsListener = object : TtsPlayListener {
        override fun onFinished() {
            quickTracking.onStop(1)
            setPlayState(AudioPlayState.STOPPED)
        }

        override fun onPaused() {
            quickTracking.onPause()
            setPlayState(AudioPlayState.PAUSED)
        }

        override fun onStarted() {
            quickTracking.onResume()
            setPlayState(AudioPlayState.PLAYING)
            RxBus.getInstance().post(PausePlayVideoEvent())
        }

        override fun onStopped() {
            // Skips the quick-tracking stop while speakModel is reconfiguring the voice, but still
            // sets the state to STOPPED.
            if (!suppressed) {
                quickTracking.onStop(1)
            }
            setPlayState(AudioPlayState.STOPPED)
        }

        override fun onResumed() {
            // 恢复播放
            quickTracking.onResume()
            setPlayState(AudioPlayState.PLAYING)
            RxBus.getInstance().post(PausePlayVideoEvent())
        }
    }

    companion object {
        const val STOP_REASON_END = 1

        const val STOP_REASON_USER = 2

        /**
         * Creates the single instance on first access, with synchronized initialization so that
         * concurrent first calls share one manager.
         */
        private val instanceLazy = lazy (LazyThreadSafetyMode.SYNCHRONIZED) { AudioPlayerManager() }
        val instance: AudioPlayerManager get() = instanceLazy.value
    }
}
