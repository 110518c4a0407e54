// Stand-in for FloatingX (io.github.petterpx:floatingx), not served here: only the members this app calls (the app vendors FloatingX itself as cn.com.elrotor.speech.floatingx, which calls these listeners)
package com.petterp.floatingx.listener

import android.view.View

/** The floating view's life: made, added to the window (and shown), removed, visibility changed. */
interface IFxViewLifecycle {
    fun initView(view: View) {}

    fun attach() {}

    fun postAttach() {}

    fun detached() {}

    fun postDetached() {}

    fun windowsVisibility(visibility: Int) {}
}
