package cn.com.elrotor.composebase.utils

import java.io.File

/** Checks on what a page is about to send. */
object RefreshAction {
    /** Whether [path] names a readable, non-empty file. */
    @JvmStatic
    fun isValidFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.isFile && file.canRead() && file.length() > 0
    }
}
