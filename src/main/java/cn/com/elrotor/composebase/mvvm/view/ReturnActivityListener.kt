package cn.com.elrotor.composebase.mvvm.view

import android.content.Intent

/** Receives the results that come back to a [ResultActivity]. */
interface ReturnActivityListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
