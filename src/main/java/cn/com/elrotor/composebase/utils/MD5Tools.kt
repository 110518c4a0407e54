package cn.com.elrotor.composebase.utils

import java.security.MessageDigest

/** MD5 digests as lower-case hex (ids of pages kept on the device, request signatures). */
object MD5Tools {
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
