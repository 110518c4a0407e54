/*
 * Embeds a Fragment in an ordinary View so the fragment can sit inside a Compose tree. The view
 * gets a fresh id to serve as the container, and the fragment is placed into it when the view is
 * attached. After that the caller raises or lowers the fragment's lifecycle ceiling, and finally
 * removes it. Each step finds the FragmentManager by walking up the context chain, and does
 * nothing when no FragmentActivity is found.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * A View that hosts [fragment], so a Fragment page can be a Compose tab body. The fragment is added
 * when the view is attached; the tab drives its resume and pause.
 */
class FragmentView(context: Context, val fragment: Fragment) : FrameLayout(context) {

    init {
        // A unique id is needed because fragment transactions address their container by view id.
        id = View.generateViewId()
    }

    private fun fragmentManager(): FragmentManager? {
        var ctx: Context? = context
        while (ctx is ContextWrapper) {
            if (ctx is FragmentActivity) return ctx.supportFragmentManager
            ctx = ctx.baseContext
        }
        return null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val manager = fragmentManager() ?: return
        if (!fragment.isAdded) {
            manager.beginTransaction().replace(id, fragment).commitNowAllowingStateLoss()
        }
    }

    private fun setMaxLifecycle(state: Lifecycle.State) {
        val manager = fragmentManager() ?: return
        if (fragment.isAdded) {
            manager.beginTransaction().setMaxLifecycle(fragment, state).commitNowAllowingStateLoss()
        }
    }

    fun onResume() = setMaxLifecycle(Lifecycle.State.RESUMED)

    /**
     * Capping the lifecycle at STARTED pauses the fragment without stopping it.
     */
    fun onPause() = setMaxLifecycle(Lifecycle.State.STARTED)

    fun onDestroy() = release()

    fun release() {
        val manager = fragmentManager() ?: return
        if (fragment.isAdded && !manager.isDestroyed) {
            manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
    }
}
