package cn.com.elrotor.mobile.common.utils

import android.util.Base64

/** Base64 text (as pages send it) to bytes. */
object Base64Utils {
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
