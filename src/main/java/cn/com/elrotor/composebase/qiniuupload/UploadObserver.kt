/*
 * Connects an upload state stream to a progress dialog and a result callback, bound to an
 * activity's lifecycle. Progress states create one dialog and update it, and Success or Failure
 * closes it, resets the state to Idle, then reports to the callback. Cancelling the dialog calls
 * model.cancelUpload(). dispose detaches everything and runs automatically when the activity is
 * destroyed.
 */
package cn.com.elrotor.composebase.qiniuupload

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

class UploadObserver(
    private val activity: FragmentActivity,
    private val model: FileUploadViewModel,
    private val callback: UploadCallback,
) : Observer<UploadState>, DefaultLifecycleObserver {

    private var dialog: UploadProgressDialog? = null

    fun dispose() {
        model.state.removeObserver(this)
        activity.lifecycle.removeObserver(this)
        // 检查并清理 ViewModel 中对当前观察者的引用
        if (model.observer?.get() === this) {
            model.observer = null
        }
        dismissDialog()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun onChanged(value: UploadState) {
        when (value) {
            UploadState.Idle -> dismissDialog()
            is UploadState.Progress -> {
                // The first Progress value creates and shows the dialog. Later values reuse the
                // stored one, so only one dialog exists per upload.
                val d = dialog ?: UploadProgressDialog(
                    activity,
                    cancelCallback = {
                        model.cancelUpload()
                    },
                ).also {
                    dialog = it
                    it.show()
                    it.setTitle("正在上传")
                }
                d.showProgressText(value.index, value.total)
                d.setProgress(value.progress)
            }

            is UploadState.Success -> {
                dismissDialog()
                // Resetting to Idle before the callback keeps a finished result from being
                // delivered again to anything that observes the state later.
                model.state.value = UploadState.Idle
                callback.onSuccess(value.images, value.videos, value.audios)
            }

            is UploadState.Failure -> {
                dismissDialog()
                model.state.value = UploadState.Idle
                val message = value.message
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                callback.onFailure(message)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dispose()
    }
}
