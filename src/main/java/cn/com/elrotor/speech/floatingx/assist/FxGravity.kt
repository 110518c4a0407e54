package cn.com.elrotor.speech.floatingx.assist

import android.view.Gravity

/** Where the floating view starts on the screen. */
enum class FxGravity(val value: Int) {
    LEFT_OR_BOTTOM(Gravity.START or Gravity.BOTTOM),
}
