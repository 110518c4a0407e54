/*
 * Converts IconRefresh to and from a JSON object holding two strings, "icon_refresh_indicator" and
 * "icon_tab_refresh". Reading fills each field from its key, skips anything else and leaves a
 * missing key as null. Writing always outputs both keys.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IconRefreshJsonAdapter(moshi: Moshi) : JsonAdapter<IconRefresh>() {

    private val options =
        JsonReader.Options.of("icon_refresh_indicator", "icon_tab_refresh")

    /**
     * One adapter reads and writes both fields; the label argument is used only in lookup errors.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "iconRefreshIndicator")


    override fun toString() = "GeneratedJsonAdapter(IconRefresh)"

    override fun fromJson(reader: JsonReader): IconRefresh {
        reader.beginObject()

        var iconRefreshIndicator: String? = null
        var iconTabRefresh: String? = null

        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their value, so extra fields in
            // the payload are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    iconRefreshIndicator = stringAdapter.fromJson(reader)
                }
                1 -> {
                    iconTabRefresh = stringAdapter.fromJson(reader)
                }
            }
        }

        reader.endObject()

        return IconRefresh(
            iconRefreshIndicator = iconRefreshIndicator,
            iconTabRefresh = iconTabRefresh
        )
    }

    override fun toJson(writer: JsonWriter, refresh: IconRefresh?) {
        if (refresh == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The order of names here does not affect reading, since fromJson matches by name.
        writer.name("icon_refresh_indicator")
        stringAdapter.toJson(writer, refresh.iconRefreshIndicator)
        writer.name("icon_tab_refresh")
        stringAdapter.toJson(writer, refresh.iconTabRefresh)
        writer.endObject()
    }
}
