package cn.com.elrotor.loginutil.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

/**
 * Writer step of generated Moshi adapters: writes the value of the last named field and closes
 * the object.
 */
object IntFieldWriter {
    @JvmStatic
    fun writeLast(value: Int?, adapter: JsonAdapter<Int>, writer: JsonWriter) {
        adapter.toJson(writer, value)
        writer.endObject()
    }
}
