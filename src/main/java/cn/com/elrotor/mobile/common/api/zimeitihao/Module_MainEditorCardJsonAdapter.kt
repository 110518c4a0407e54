/*
 * Converts between a JSON object and Module.MainEditorCard with Moshi. fromJson matches each key
 * against a fixed name table and hands its value to a delegate adapter fetched once from the Moshi
 * instance. toJson writes the same three keys back in table order, so its output reads back
 * through fromJson.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class Module_MainEditorCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Module.MainEditorCard>() {
    /**
     * These indices drive the when in fromJson: selectName returns 0 for data, 1 for title, 2 for
     * show_title and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "title", "show_title")

    private val dataAdapter: JsonAdapter<ListCardData> = moshi.adapter<ListCardData>(ListCardData::class.java, emptySet(), "data")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * javaObjectType asks for the boxed Boolean adapter, so showTitle can hold null.
     */
    private val showTitleAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "showTitle")

    public override fun fromJson(reader: JsonReader): Module.MainEditorCard {
        var _reader: JsonReader = reader
        var data: ListCardData? = null
        var title: String? = null
        var showTitle: Boolean? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(_reader)
                1 -> title = titleAdapter.fromJson(_reader)
                2 -> showTitle = showTitleAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Keys absent from the object stay null, and a key repeated in the object keeps its last
        // value.
        return Module.MainEditorCard(
            data = data,
            title = title,
            showTitle = showTitle
        )
    }

    public override fun toJson(writer: JsonWriter, card: Module.MainEditorCard?) {
        if (card == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, card.data)
        writer.name("title")
        titleAdapter.toJson(writer, card.title)
        writer.name("show_title")
        showTitleAdapter.toJson(writer, card.showTitle)
        writer.endObject()
    }

    /**
     * A capacity of 43 is the exact length: 21 for the prefix, 21 for the type name and 1 for the
     * closing bracket.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("Module.MainEditorCard").append(')')
    }
}
