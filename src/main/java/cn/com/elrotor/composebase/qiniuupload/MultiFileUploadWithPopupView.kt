package cn.com.elrotor.composebase.qiniuupload

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference

/**
 * Uploads a page's pictures, videos and audios one after another while a progress window shows
 * (its cancel button stops the upload); the page's [UploadCallback] gets the addresses or the
 * error. The upload lives in the page's [FileUploadViewModel], so it goes on across a rotation:
 * the page registers its callback again when it is created.
 */
class MultiFileUploadWithPopupView {
    companion object {
        /** Attaches [callback] (and the progress window) to the upload of [activity]. */
        @JvmStatic
        fun register(activity: FragmentActivity, callback: UploadCallback) {
            val model = ViewModelProvider(activity)[FileUploadViewModel::class.java]
            model.observer?.get()?.dispose()
            val observer = UploadObserver(activity, model, callback)
            model.observer = WeakReference(observer)
            activity.lifecycle.addObserver(observer)
            model.state.observe(activity, observer)
        }

        @JvmStatic
        fun registerCallback(activity: FragmentActivity, callback: UploadCallback) = register(activity, callback)

        /** Starts the upload (ignored while one runs) with [callback] attached. */
        @JvmStatic
        fun upload(
            activity: FragmentActivity,
            images: List<String>?,
            videos: List<String>?,
            audios: List<String>?,
            scene: String,
            callback: UploadCallback
        ) {
            register(activity, callback)
            ViewModelProvider(activity)[FileUploadViewModel::class.java]
                .startUpload(images.orEmpty(), videos.orEmpty(), audios.orEmpty(), scene)
        }

        @JvmStatic
        fun startUpload(
            activity: FragmentActivity,
            images: List<String>?,
            videos: List<String>?,
            audios: List<String>?,
            scene: String,
            callback: UploadCallback
        ) = upload(activity, images, videos, audios, scene, callback)
    }
}
