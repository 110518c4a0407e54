package cn.com.elrotor.composebase.qiniuupload.single

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/** Makes the JPEG copy of an image that is uploaded. */
object ImageCompressor {
    /**
     * Writes [srcPath] to [destPath] as a JPEG whose longer side is at most [maxSide] pixels and
     * whose size is at most [maxFileSize] bytes (lowering the quality step by step, down to 10).
     */
    @JvmStatic
    @Throws(IOException::class)
    fun compress(srcPath: String, maxSide: Int, maxFileSize: Long, destPath: String) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(srcPath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("not an image: $srcPath")
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
        val decoded = BitmapFactory.decodeFile(srcPath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IOException("not an image: $srcPath")
        val longer = maxOf(decoded.width, decoded.height)
        val bitmap = if (longer > maxSide) {
            val scale = maxSide.toFloat() / longer
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt().coerceAtLeast(1), (decoded.height * scale).toInt().coerceAtLeast(1), true)
        } else decoded
        var quality = 90
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > maxFileSize && quality >= 10)
        File(destPath).writeBytes(bytes)
    }
}
