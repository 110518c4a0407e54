/*
 * Wraps a Media3 PlayerView, with its built-in controller turned off, in a FrameLayout so a
 * playback session can be attached and detached at runtime. bindSession stores the session and
 * gives its player to the view, and unbindSession clears both. The tap listener reads the stored
 * session each time it fires. A tap with no bound session is therefore consumed but changes
 * nothing.
 */
package cn.com.elrotor.mobile.videoplayer.media3.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import cn.com.elrotor.mobile.videoplayer.media3.Media3PlaybackSession

@UnstableApi
class Media3PlayerViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    private val playerView = PlayerView(context).apply {
        // With the stock controls disabled, the tap listener below is the only playback input this
        // view handles itself.
        useController = false
        resizeMode = androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        isClickable = true
        isFocusable = true
        // A tap toggles between playing and paused
        setOnTouchListener { _, event ->
            when {
                // Only ACTION_UP toggles, so one tap gesture toggles once. Returning false for
                // other actions leaves them unconsumed by this listener.
                event.action != MotionEvent.ACTION_UP -> false
                else -> {
                    // Copied to a local so the null check and the calls that follow use the same
                    // reference.
                    val session = playbackSession
                    when {
                        session == null -> true
                        session.isPlaying -> session.pause()
                        else -> session.start()
                    }
                    // Consumed whether or not a session is bound.
                    true
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Applied only on API 34 and above.
            setEnableComposeSurfaceSyncWorkaround(true)
        }
    }

    /**
     * Null means no session is bound. Only bindSession and unbindSession write it.
     */
    private var playbackSession: Media3PlaybackSession? = null

    init {
        addView(playerView)
    }

    fun bindSession(session: Media3PlaybackSession) {
        playbackSession = session
        // Takes whatever player the holder has at this moment. A different player reaches the view
        // only through another bindSession call.
        playerView.player = session.playerHolder.player
    }

    fun unbindSession() {
        playbackSession = null
        playerView.player = null
    }

    fun setResizeMode(resizeMode: Int) {
        // Overrides the RESIZE_MODE_FIT set at construction and expects an AspectRatioFrameLayout
        // resize-mode constant.
        playerView.resizeMode = resizeMode
    }
}
