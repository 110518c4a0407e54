package cn.com.elrotor.speech.floatingx.assist.helper

import android.app.Application
import android.view.View
import cn.com.elrotor.speech.floatingx.assist.FxAnimation
import cn.com.elrotor.speech.floatingx.assist.FxGravity
import com.petterp.floatingx.listener.IFxScrollListener
import com.petterp.floatingx.listener.IFxViewLifecycle

/** The settings of the app-wide floating view, made by [Builder]. */
class AppHelper(
    val application: Application,
    val layoutView: View,
    val gravity: FxGravity,
    val clickListener: ((View) -> Unit)?,
    val animation: FxAnimation?,
    val scrollListener: IFxScrollListener?,
    val viewLifecycle: IFxViewLifecycle?,
    val marginTop: Float,
    val marginLeft: Float,
    val marginBottom: Float,
    val marginRight: Float,
    /** After a drag the view moves to the nearer side edge. */
    val edgeAdsorption: Boolean,
    /** A drag cannot take the view past the borders (screen edges less the margins). */
    val keepInBorder: Boolean,
) {
    class Builder {
        private var application: Application? = null
        private var layoutView: View? = null
        private var gravity = FxGravity.LEFT_OR_BOTTOM
        private var clickListener: ((View) -> Unit)? = null
        private var animation: FxAnimation? = null
        private var marginTop = 0f
        private var marginLeft = 0f
        private var marginBottom = 0f
        private var marginRight = 0f

        /** Touch gestures on the view. */
        @JvmField
        var scrollListener: IFxScrollListener? = null

        /** The view's life on the screen. */
        @JvmField
        var viewLifecycle: IFxViewLifecycle? = null

        /** Edge adsorption after a drag. */
        @JvmField
        var edgeAdsorption: Boolean = false

        /** Keep the view inside the borders while dragged. */
        @JvmField
        var keepInBorder: Boolean = false

        fun setApplication(application: Application) = apply { this.application = application }

        fun setLayoutView(view: View) = apply { layoutView = view }

        fun setGravity(gravity: FxGravity) = apply { this.gravity = gravity }

        fun setOnClickListener(listener: (View) -> Unit) = apply { clickListener = listener }

        fun setAnimationImpl(animation: FxAnimation) = apply { this.animation = animation }

        /** Distances (px) kept from the screen's top, left, bottom and right edges. */
        fun setBorderMargin(top: Float, left: Float, bottom: Float, right: Float) = apply {
            marginTop = top
            marginLeft = left
            marginBottom = bottom
            marginRight = right
        }

        fun build(): AppHelper = AppHelper(
            application ?: throw IllegalStateException("no application set"),
            layoutView ?: throw IllegalStateException("no layout view set"),
            gravity, clickListener, animation, scrollListener, viewLifecycle,
            marginTop, marginLeft, marginBottom, marginRight, edgeAdsorption, keepInBorder,
        )
    }
}
