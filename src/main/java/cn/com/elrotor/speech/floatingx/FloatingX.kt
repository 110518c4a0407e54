package cn.com.elrotor.speech.floatingx

import cn.com.elrotor.speech.floatingx.assist.helper.AppHelper
import cn.com.elrotor.speech.floatingx.impl.control.FxAppControlImpl

/**
 * The app-wide floating view (the app's own copy of FloatingX): one is installed at a time, from an
 * [AppHelper]; [control] shows it on an activity, hides it, and gives its view.
 */
object FloatingX {
    private var control: FxAppControlImpl? = null

    @JvmStatic
    fun install(helper: AppHelper): FxAppControlImpl {
        uninstall()
        return FxAppControlImpl(helper).also { control = it }
    }

    @JvmStatic
    fun isInstalled(): Boolean = control != null

    /** The installed floating view's control; throws when none is installed. */
    @JvmStatic
    fun control(): FxAppControlImpl = control ?: throw IllegalStateException("FloatingX is not installed")

    /** Removes the floating view from its activity and forgets it; a later show installs anew. */
    @JvmStatic
    fun uninstall() {
        control?.cancel()
        control = null
    }
}
