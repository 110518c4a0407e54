// Stand-in for FloatingX (io.github.petterpx:floatingx), not served here: only the members this app calls (the app vendors FloatingX itself as cn.com.elrotor.speech.floatingx, which calls these listeners)
package com.petterp.floatingx.listener

import android.view.MotionEvent

/** The floating view's touch gestures: pressed, released, dragged to x, y. */
interface IFxScrollListener {
    fun down() {}

    fun up() {}

    fun dragIng(event: MotionEvent, x: Float, y: Float) {}
}
