/*
 * Converts Detail to and from a JSON object with the string keys "content_css" and "content_js".
 * fromJson skips unknown keys, keeps the last value for a repeated key and leaves absent ones
 * null. toJson writes both keys in the same order every time.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DetailJsonAdapter(moshi: Moshi) : JsonAdapter<Detail>() {

    private val options =
        JsonReader.Options.of("content_css", "content_js")

    /**
     * A single String adapter handles both fields.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "contentCss")


    override fun toString() = "GeneratedJsonAdapter(Detail)"

    override fun fromJson(reader: JsonReader): Detail {
        reader.beginObject()

        var contentCss: String? = null
        var contentJs: String? = null

        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order of options; -1 means a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contentCss = stringAdapter.fromJson(reader)
                }
                1 -> {
                    contentJs = stringAdapter.fromJson(reader)
                }
            }
        }

        reader.endObject()

        return Detail(
            contentCss = contentCss,
            contentJs = contentJs
        )
    }

    override fun toJson(writer: JsonWriter, detail: Detail?) {
        // A null Detail cannot be written as JSON null by this adapter on its own.
        if (detail == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("content_css")
        stringAdapter.toJson(writer, detail.contentCss)
        writer.name("content_js")
        stringAdapter.toJson(writer, detail.contentJs)
        writer.endObject()
    }
}
