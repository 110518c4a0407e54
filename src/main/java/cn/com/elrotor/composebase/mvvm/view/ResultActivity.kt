package cn.com.elrotor.composebase.mvvm.view

import android.content.Intent

/**
 * A Compose page whose parts (e.g. a web view's chrome client) started other activities for a
 * result: each result is handed to every listener the parts registered.
 */
open class ResultActivity : BaseComposeActivity() {
    private val resultListeners = LinkedHashSet<ReturnActivityListener>()

    fun addActivityResultList(listener: ReturnActivityListener) {
        resultListeners.add(listener)
    }

    fun removeActivityResultList(listener: ReturnActivityListener) {
        resultListeners.remove(listener)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultListeners.toList().forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
