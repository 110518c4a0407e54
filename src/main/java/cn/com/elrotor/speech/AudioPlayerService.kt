/*
 * Serves as the app's audio player service, registered for ServiceLoader lookup through
 * AutoService, in front of the AudioPlayerManager singleton and a floating mini-player window.
 * Playback commands, state getters, timer and speed calls are forwarded to the manager. This class
 * owns the floating window: it installs FloatingX lazily, shows it on the foreground activity,
 * uninstalls it on hide, and mirrors visibility in the Compose state isFloatShown. Listening time
 * is reported when the window hides or its view detaches, and a play request for the item already
 * playing opens the detail screen instead of reloading it.
 */
package cn.com.elrotor.speech

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.basicdata.usergrow.audiovideoplaytime.AudioPlayTimePointsInstance
import cn.com.elrotor.mobile.common.rxbusevent.AudioCloseEvent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.services.audio.AudioTimer
import cn.com.elrotor.mobile.common.services.audio.IAudioPlayerService
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.speech.R
import cn.com.elrotor.speech.audiodetail.AudioDetailActivity
import cn.com.elrotor.speech.audiofloat.AudioPlayerManager
import cn.com.elrotor.speech.floatingx.FloatingX
import cn.com.elrotor.speech.floatingx.assist.FxGravity
import cn.com.elrotor.speech.floatingx.assist.helper.AppHelper
import cn.com.elrotor.speech.floatview.AudioFloatView
import cn.com.elrotor.speech.floatview.FxAnimationImpl
import cn.com.elrotor.speech.mp3player.Mp3Player

import com.google.auto.service.AutoService
import com.petterp.floatingx.listener.IFxScrollListener
import com.petterp.floatingx.listener.IFxViewLifecycle
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker

@AutoService(IAudioPlayerService::class)
class AudioPlayerService : IAudioPlayerService {

    /**
     * Set true only by showAudioFloat and false only by hideAudioFloat; getFloatVisibleState hands
     * out this same object so Compose UI recomposes on changes.
     */
    var isFloatShown: MutableState<Boolean> = mutableStateOf(false)

    fun showAudioFloat() {
        // With no foreground activity, or with the audio detail screen on top, nothing is shown
        // and isFloatShown stays unchanged.
        val topActivity: Activity = ForegroundManager.getCurrentActivity() ?: return
        // 详情页面时，不显示浮窗
        if (topActivity is AudioDetailActivity) {
            return
        }

        // The window is configured only when FloatingX is not installed; since hideAudioFloat
        // uninstalls it, each show after a hide builds a fresh AudioFloatView.
        if (!FloatingX.isInstalled()) {
            val builder = AppHelper.Builder()
            builder.setApplication(ComposeBaseApplication.application!!)
            builder.setLayoutView(AudioFloatView(ComposeBaseApplication.application!!))
            builder.setGravity(FxGravity.LEFT_OR_BOTTOM)
            builder.setOnClickListener { onFloatClick(it) }
            builder.setAnimationImpl(FxAnimationImpl())
            builder.scrollListener = object : IFxScrollListener {}
            builder.viewLifecycle = object : IFxViewLifecycle {
                override fun windowsVisibility(visibility: Int) {
                }

                override fun attach() {
                }

                override fun initView(view: View) {
                }

                override fun postAttach() {
                }

                override fun detached() {
                }

                override fun postDetached() {
                    // Reporting here covers detachments that happen without going through
                    // hideAudioFloat.
                    recordPlayTime()
                }
            }
            builder.setBorderMargin(0f, 180f, 0f, 0f)
            builder.edgeAdsorption = true
            builder.keepInBorder = true
            FloatingX.install(builder.build())
        }
        FloatingX.control().show(topActivity)
        isFloatShown.value = true
    }

    override fun release() {
    }

    fun hideAudioFloat() {
        // The guard keeps a second hide from reporting play time again or uninstalling twice.
        if (!isFloatShown.value) return
        recordPlayTime()
        FloatingX.uninstall()
        isFloatShown.value = false
    }

    fun showFloatForActivity(activity: Activity) {
        // Refreshes whatever float view the SPI-provided service holds before showing the window
        // on the given activity.
        SPIInstance.audioPlayerService?.refreshFloat()
        FloatingX.control().show(activity)
    }

    @QtDataInstrumented
    fun onFloatClick(view: View?) {
        // Clicks expand or collapse the view only when it is an AudioFloatView; the click is
        // tracked in every case.
        FloatingX.control().view?.let {
            if (it is AudioFloatView) {
                it.toggleExpand()
            }
        }
        ClickTracker.trackViewOnClick(view)
    }

    fun recordPlayTime() {
        // Play time needs a foreground activity; without one, nothing is reported.
        ForegroundManager.getCurrentActivity()
            ?.let { AudioPlayTimePointsInstance.reportPlayTime(it) }
    }

    /**
     * These getters return the manager's own state objects unwrapped, so UI reading them tracks
     * the manager directly.
     */
    override fun getPositionState(): MutableState<Long> {
        return AudioPlayerManager.instance.getPositionState()
    }

    override fun getDurationState(): MutableState<Long> {
        return AudioPlayerManager.instance.getDurationState()
    }

    override fun getSpeedState(): MutableState<Float> {
        return AudioPlayerManager.instance.getSpeedState()
    }

    override fun getPlayListSize(): Int {
        return AudioPlayerManager.instance.getPlaylist().size
    }

    override fun getPlayList(): List<AiBroadcastViewModel> {
        return AudioPlayerManager.instance.getPlaylist()
    }

    /**
     * Compares ids whether or not audio is playing, unlike isPlayingModel, which also requires
     * active playback.
     */
    override fun isCurrentId(id: String): Boolean {
        return AudioPlayerManager.instance.getModelState().value?.id == id
    }

    override fun getPlayStateState(): MutableState<AudioPlayState> {
        return AudioPlayerManager.instance.getState()
    }

    override fun getCurrentTitle(): String {
        return AudioPlayerManager.instance.getTag()
    }

    override fun getFloatVisibleState(): MutableState<Boolean> {
        return isFloatShown
    }

    /** Nothing in the tree plays a video-carrying item in the full-width audio yet, so it keeps false. */
    private val fullQpenVideoStatus: MutableState<Boolean> = mutableStateOf(false)

    override fun getFullQpenVideoStatus(): MutableState<Boolean> = fullQpenVideoStatus

    override fun refreshFloat() {
        // Assumes any installed float view is an AudioFloatView; a different view type would fail
        // the cast.
        if (FloatingX.isInstalled() && FloatingX.control().view != null) {
            val view = FloatingX.control().view
            (view as AudioFloatView).refreshState()
        }
    }

    override fun playIndex(index: Int) {
        AudioPlayerManager.instance.load(start = index)
        showAudioFloat()
    }

    override fun playNow(data: AiBroadcastViewModel) {
        play(data, true)
    }

    /**
     * isPlayingModel is false for a paused item, so a paused current item takes the load branch.
     * Example: item A playing, play(A, true) opens detail; play(A, false) calls load() with no
     * arguments; play(B, false) loads B and hides the window.
     */
    override fun play(data: AiBroadcastViewModel, showFloat: Boolean) {
        // 非当前音频
        if (!isPlayingModel(data)) {
            AudioPlayerManager.instance.load(data)
            if (showFloat) {
                showAudioFloat()
            } else {
                hideAudioFloat()
            }
        } else {
            // 当前音频
            if (showFloat) {
                openDetail()
            } else {
                AudioPlayerManager.instance.load()
            }
        }
    }

    override fun playList(dataList: List<AiBroadcastViewModel>, pos: Int) {
        // pos must be a valid index of dataList, or this lookup throws IndexOutOfBoundsException.
        if (!isPlayingModel(dataList[pos])) {
            AudioPlayerManager.instance.load(list = dataList, start = pos)
            showAudioFloat()
        } else {
            openDetail()
        }
    }

    override fun pause() {
        // Checks playback through the SPI-provided service rather than this instance before
        // pausing.
        if (SPIInstance.audioPlayerService?.isPlaying() == true) {
            AudioPlayerManager.instance.pausePlayback()
        }
    }

    override fun pauseById(id: String) {
        if (this.isCurrentId(id)) {
            AudioPlayerManager.instance.pausePlayback()
        }
    }

    override fun postShowFloat() {
        // The activity is captured now but shown later, after the main looper runs the posted
        // task; an uninstalled window is never re-shown here.
        val topActivity: Activity = ForegroundManager.getCurrentActivity() ?: return
        if (!FloatingX.isInstalled()) return
        Handler(Looper.getMainLooper()).post {
            showFloatForActivity(topActivity)
        }
    }

    override fun resume() {
        // Only a PAUSED state resumes; any other state leaves playback untouched.
        if (AudioPlayerManager.instance.getState().value == AudioPlayState.PAUSED) {
            AudioPlayerManager.instance.resumePlayback()
        }
    }

    override fun closeIfPlaying(id: String) {
        if (isCurrentId(id)) {
            stopAndClose()
        }
    }

    override fun reset() {
        AudioPlayerManager.instance.load()
    }

    override fun openDetail() {
        // Throws if no activity is in the foreground; the transition override must follow
        // startActivity to apply to this launch.
        val topActivity: Activity = ForegroundManager.getCurrentActivity()!!
        topActivity.startActivity(Intent(topActivity, AudioDetailActivity::class.java))
        topActivity.overridePendingTransition(R.anim.audio_page_in, R.anim.audio_page_none)
    }

    override fun stop() {
        AudioPlayerManager.instance.stopPlayback()
    }

    override fun stopAndClose() {
        // Hiding first reports play time before the manager releases playback, then listeners
        // receive AudioCloseEvent over RxBus.
        hideAudioFloat()
        AudioPlayerManager.instance.release()
        RxBus.getInstance().post(AudioCloseEvent())
    }

    override fun isPlaying(): Boolean {
        return AudioPlayerManager.instance.getIsPlaying()
    }

    override fun isBuffering(): Boolean {
        return AudioPlayerManager.instance.isMediaPlaying()
    }

    override fun isPlayingModel(
        model: AiBroadcastViewModel?,
        id: String?
    ): Boolean {
        // False whenever nothing is playing or no model is set. A non-empty id is compared with
        // the playing model's id; a null or empty id falls back to equality of the whole model.
        if (!AudioPlayerManager.instance.getIsPlaying()) return false
        val playingModel = AudioPlayerManager.instance.getModelState().value ?: return false
        return if (id.isNullOrEmpty()) {
            model == playingModel
        } else {
            id == playingModel.id
        }
    }

    override fun isFirstItem(): Boolean {
        // A current model absent from the playlist gives index -1, so this returns false.
        return AudioPlayerManager.instance.getModelState().value?.let {
            AudioPlayerManager.instance.getPlaylist().indexOf(it) == 0
        } ?: false
    }

    override fun isLast(): Boolean {
        // With an empty playlist and a current model set, indexOf and lastIndex are both -1, so
        // this returns true.
        return AudioPlayerManager.instance.getModelState().value?.let {
            AudioPlayerManager.instance.getPlaylist().indexOf(it) == AudioPlayerManager.instance.getPlaylist().lastIndex
        } ?: false
    }

    override fun getTimerState(): MutableState<AudioTimer?> {
        return AudioPlayerManager.instance.getTimerState()
    }

    override fun setTimer(timer: AudioTimer) {
        AudioPlayerManager.instance.setTimer(timer)
    }

    override fun setSpeed(speed: Float) {
        AudioPlayerManager.instance.setSpeed(speed)
    }

    override fun next() {
        AudioPlayerManager.instance.playNext()
    }

    override fun previous() {
        AudioPlayerManager.instance.playPrevious()
    }

    override fun getCurrentModelState(): MutableState<AiBroadcastViewModel?> {
        return AudioPlayerManager.instance.getModelState()
    }

    override fun setTag(tag: String) {
        AudioPlayerManager.instance.setTag(tag)
    }

    override fun seekTo(milliseconds: Long) {
        // Seeks the Mp3Player singleton directly rather than going through AudioPlayerManager.
        Mp3Player.getInstance().seekTo(milliseconds)
    }

    override fun seekToProgress(progress: Float) {
        AudioPlayerManager.instance.setVolume(progress)
    }
}
