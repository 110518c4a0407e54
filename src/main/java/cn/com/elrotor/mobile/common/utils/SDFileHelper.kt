/*
 * Fetches a picture through Glide on a background thread, copies it into the shared Pictures
 * collection through MediaStore, then posts a toast on the main thread that reports whether every
 * step succeeded.
 */
package cn.com.elrotor.mobile.common.utils

import android.content.ContentValues
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.widget.MyToast
import com.bumptech.glide.Glide
import kotlin.concurrent.thread

/** Saves pictures of pages and galleries to the phone's Pictures folder. */
object SDFileHelper {

    /** Downloads the picture at [url] into Pictures/<app name> and tells the user how it went. */
    @JvmStatic
    fun savePicture(url: String) {
        val context = ComposeBaseApplication.appContext
        // Glide's submit().get() blocks until the download finishes, so the work runs on its own
        // thread.
        thread {
            // Any step that throws, including either !! on a null uri or stream, becomes a failed
            // result instead of crashing the thread.
            val saved = runCatching {
                val file = Glide.with(context).asFile().load(url).submit().get()
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ComposeBaseApplication.appName)
                }
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                context.contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            }.isSuccess
            // The toast is posted to the main looper because this code runs on the worker thread.
            Handler(Looper.getMainLooper()).post { MyToast.show(context, if (saved) "图片已保存到相册" else "图片保存失败") }
        }
    }
}
