/*
 * Draws the picture-in-picture controls over the video and turns taps into player commands and
 * listener callbacks. A player and a PlaybackSnapshot are pushed in from outside through
 * bindPlayer and bindSnapshot. The play and seek buttons act on the last snapshot, and commands
 * are dropped while no player is bound. Tapping the touch layer toggles the control layer, and a
 * main-thread handler hides the controls again after hideDelayMs. This timer is suspended while
 * the seek bar is dragged. reset clears every bound value and hides the controls.
 */
package cn.com.elrotor.mobile.videoplayer.unified.floatwindow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import cn.com.elrotor.mobile.video.R
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSnapshot
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.core.PlayerActions

import kotlin.jvm.JvmOverloads

/**
 * 画中画（PiP）控制条：播放/暂停、快退快进、进度拖动、关闭与跳过按钮。
 */
class PipControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), SeekBar.OnSeekBarChangeListener {

    interface ActionListener {
        fun onClose()
        fun onSkip()
    }

    /**
     * Posts to the main looper, so hiding runs on the UI thread. The same Runnable is removed
     * before each repost, so at most one hide is pending.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideControlsTask = Runnable { hideControls() }

    private var playerController: PlayerActions? = null
    private var playbackSnapshot: PlaybackSnapshot? = null
    /**
     * True while the user drags the thumb; updateProgress ignores snapshots then, so the thumb is
     * not pulled back under the finger.
     */
    private var seeking = false
    var actionListener: ActionListener? = null

    private val touchLayer: View
    private val controlLayer: View
    private val playButton: ImageView
    private val seekBar: SeekBar

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_float_controller, this, true)
        // First child of the inflated layout, used as the tap target that shows or hides the
        // control layer.
        touchLayer = getChildAt(0)
        controlLayer = findViewById<View>(R.id.control_layer)!!
        playButton = findViewById<ImageView>(R.id.start_play)!!
        seekBar = findViewById<SeekBar>(R.id.seekBar)!!
        touchLayer.setOnClickListener {
            if (isControlsVisible()) {
                hideControls()
            } else {
                showControls()
            }
        }
        // A tap on the visible control layer outside its buttons hides it.
        controlLayer.setOnClickListener { hideControls() }
        findViewById<ImageView>(R.id.btn_close)!!.setOnClickListener { actionListener?.onClose() }
        findViewById<View>(R.id.btn_skip)!!.setOnClickListener { actionListener?.onSkip() }
        findViewById<View>(R.id.btn_rewind_15)!!
            .setOnClickListener {
                seekBy(-seekStepMs)
                scheduleAutoHide()
            }
        findViewById<View>(R.id.btn_forward_15)!!
            .setOnClickListener {
                seekBy(seekStepMs)
                scheduleAutoHide()
            }
        playButton.setOnClickListener {
            togglePlayPause()
            scheduleAutoHide()
        }
        seekBar.setOnSeekBarChangeListener(this)
    }

    fun bindPlayer(player: PlayerActions?) {
        playerController = player
    }

    /**
     * A null snapshot empties and disables the seek bar but leaves the play icon as it was.
     */
    fun bindSnapshot(snapshot: PlaybackSnapshot?) {
        playbackSnapshot = snapshot
        if (snapshot == null) {
            updateProgress(0, 0)
            return
        }
        updatePlayIcon(snapshot)
        updateProgress(snapshot.durationMs.toInt(), snapshot.positionMs.toInt())
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(hideControlsTask)
        super.onDetachedFromWindow()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        seeking = true
        // Cancels auto-hide so the controls stay up for the whole drag.
        handler.removeCallbacks(hideControlsTask)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val duration = getDuration()
        val progress = seekBar.progress
        // Maps the bar position back to milliseconds. For example, progress 250 of max 1000 on a
        // 120000 ms clip seeks to 30000 ms. No seek is sent while the duration is unknown.
        val seekTo = progress * duration / this.seekBar.max
        if (duration > 0) {
            playerController?.seekTo(seekTo)
        }
        seeking = false
        scheduleAutoHide()
    }

    fun reset() {
        playerController = null
        playbackSnapshot = null
        seeking = false
        hideControls()
        seekBar.progress = 0
        seekBar.secondaryProgress = 0
    }

    private fun seekBy(offsetMs: Long) {
        val snapshot = playbackSnapshot ?: return
        val duration = snapshot.durationMs
        if (duration <= 0) {
            return
        }
        // Clamps into the clip. For example, position 5000 ms rewound by 15000 ms seeks to 0, and
        // a forward step past the end stops at durationMs.
        val target = (snapshot.positionMs + offsetMs).coerceIn(0L, duration)
        playerController?.seekTo(target)
    }

    private fun scheduleAutoHide() {
        handler.removeCallbacks(hideControlsTask)
        // Hidden controls need no timer; any pending one was already removed above.
        if (!isControlsVisible()) {
            return
        }
        handler.postDelayed(hideControlsTask, hideDelayMs)
    }

    private fun showControls() {
        controlLayer.visibility = View.VISIBLE
        // Brings the control layer above the touch layer so its buttons get the taps.
        controlLayer.bringToFront()
        scheduleAutoHide()
    }

    private fun hideControls() {
        handler.removeCallbacks(hideControlsTask)
        controlLayer.visibility = View.GONE
    }

    private fun isControlsVisible(): Boolean {
        return controlLayer.visibility == View.VISIBLE
    }

    private fun togglePlayPause() {
        val player = playerController ?: return
        // BUFFERING counts as playing, so a tap pauses. PREPARING shows the selected icon, yet a
        // tap calls start. With no snapshot, a tap also calls start.
        if (isPlaying()) {
            player.pause()
        } else {
            player.start()
        }
    }

    private fun isPlaying(): Boolean {
        val snapshot = playbackSnapshot ?: return false
        return snapshot.state == PlaybackState.PLAYING ||
            snapshot.state == PlaybackState.BUFFERING
    }

    private fun updatePlayIcon(snapshot: PlaybackSnapshot) {
        when (snapshot.state) {
            PlaybackState.IDLE,
            PlaybackState.RELEASED,
            PlaybackState.PAUSED,
            PlaybackState.PREPARED,
            PlaybackState.ERROR -> {
                playButton.isSelected = false
                playButton.visibility = View.VISIBLE
            }

            PlaybackState.COMPLETED -> {
                playButton.isSelected = false
                playButton.visibility = View.VISIBLE
                seekBar.progress = 0
                seekBar.secondaryProgress = 0
                // Raises this whole control view above its siblings, so the replay button is
                // reachable after the end.
                bringToFront()
            }

            PlaybackState.PLAYING,
            PlaybackState.PREPARING,
            PlaybackState.BUFFERING -> {
                playButton.isSelected = true
                playButton.visibility = View.VISIBLE
            }
        }
    }

    private fun getDuration(): Long {
        return playbackSnapshot?.durationMs ?: 0L
    }

    private fun updateProgress(total: Int, position: Int) {
        if (seeking) {
            return
        }
        if (total > 0) {
            seekBar.isEnabled = true
            // Computed in floating point so position times max cannot overflow an Int. For
            // example, 30000 of 120000 ms with max 1000 gives 250.
            val progress = (position * 1.0 / total * seekBar.max).toInt()
            seekBar.progress = progress
        } else {
            seekBar.isEnabled = false
            seekBar.progress = 0
        }
    }

    companion object {
        /**
         * Auto-hide delay and rewind/forward step, both in milliseconds.
         */
        const val hideDelayMs = 5_000L
        const val seekStepMs = 15_000L
    }
}
