package cn.com.elrotor.composebase.qiniuupload.single

import java.io.File
import java.util.Locale

/** Sizes of the files to upload. */
object FileSizeUtil {
    /** The size in bytes of a file, or of everything in a folder; 0 when it does not exist. */
    @JvmStatic
    fun getFileSize(path: String): Long {
        val file = File(path)
        if (!file.exists()) return 0L
        return if (file.isDirectory) file.walkTopDown().filter { it.isFile }.sumOf { it.length() } else file.length()
    }

    /** A size in words: "512B", "1.50KB", "2.00MB", "1.00GB". */
    @JvmStatic
    fun formatSize(size: Long): String {
        val kb = 1024.0
        return when {
            size < kb -> "${size}B"
            size < kb * kb -> String.format(Locale.US, "%.2fKB", size / kb)
            size < kb * kb * kb -> String.format(Locale.US, "%.2fMB", size / kb / kb)
            else -> String.format(Locale.US, "%.2fGB", size / kb / kb / kb)
        }
    }
}
