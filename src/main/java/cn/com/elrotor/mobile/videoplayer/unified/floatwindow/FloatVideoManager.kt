/*
 * Puts a playback session into a floating window and lays picture-in-picture controls over it. The
 * controls' close and skip taps go on to the owning Listener. attach must succeed before detach or
 * updateSnapshot do anything. On attach, the float view is shown, the session gets the content
 * container, and the controls are bound to the session and its current snapshot. Then the
 * container and the controls are stacked inside the float view. The attached flag guards both
 * directions, so a repeated attach returns false and a repeated detach does nothing.
 */
package cn.com.elrotor.mobile.videoplayer.unified.floatwindow

import android.content.Context
import android.widget.FrameLayout

import cn.com.elrotor.mobile.videoplayer.core.PlaybackSnapshot
import cn.com.elrotor.mobile.videoplayer.core.ViewHostPlaybackSession

class FloatVideoManager(
    context: Context,
    private val listener: Listener
) {
    interface Listener {
        fun onClose()
        fun onSkip()
    }

    private val floatView = FloatView(context)
    private val contentContainer = FrameLayout(context)
    /**
     * Passes the control view's close and skip buttons straight to the manager's listener.
     */
    private val controlView = PipControlView(context).apply {
        actionListener = object : PipControlView.ActionListener {
            override fun onClose() {
                listener.onClose()
            }

            override fun onSkip() {
                listener.onSkip()
            }
        }
    }

    private var attached = false

    val isAttached: Boolean
        get() = attached

    fun attach(playerController: ViewHostPlaybackSession, animate: Boolean): Boolean {
        if (attached) {
            return false
        }

        floatView.show(animate)
        // If the window could not be shown, nothing is bound and attached stays false, so a later
        // attach can try again.
        if (!floatView.isShowing()) {
            return false
        }

        // Clears the container first, so a session from an earlier attach does not stay stacked
        // under the new one.
        contentContainer.removeAllViews()
        playerController.attach(contentContainer)
        controlView.bindPlayer(playerController)
        controlView.bindSnapshot(playerController.snapshot)

        floatView.removeAllViews()
        floatView.addView(
            contentContainer,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        // Added after the content, so the controls draw above the video and get touches first.
        floatView.addView(
            controlView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        attached = true
        return true
    }

    fun detach(playerController: ViewHostPlaybackSession?) {
        if (!attached) {
            return
        }

        floatView.dismiss()
        // The session may be null; the window is still dismissed, and the controls drop their
        // player and snapshot.
        playerController?.detach()
        contentContainer.removeAllViews()
        controlView.reset()
        floatView.removeAllViews()
        attached = false
    }

    fun updateSnapshot(snapshot: PlaybackSnapshot) {
        if (!attached) {
            return
        }
        controlView.bindSnapshot(snapshot)
    }
}
