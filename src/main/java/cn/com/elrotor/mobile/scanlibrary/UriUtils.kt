package cn.com.elrotor.mobile.scanlibrary

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.provider.MediaStore

/**
 * File path of a picture picked from the gallery.
 */
object UriUtils {
    /**
     * A file: URI gives its path; a content: URI gives the media store's file path. Null when
     * the intent carries no URI or the path is unknown.
     */
    fun getPath(context: Context, data: Intent): String? {
        val uri = data.data ?: return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0)
            }
        }
        return null
    }
}
