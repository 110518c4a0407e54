/*
 * Converts Module.ReporterAskComponentModule to and from a two-key JSON object with Moshi.
 * fromJson hands data to the adapter Moshi provides for ReporterAskComponentData and title to the
 * String adapter, and skips any other key. toJson writes data, then title.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class Module_ReporterAskComponentModuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Module.ReporterAskComponentModule>() {
    /**
     * selectName returns 0 for data, 1 for title and -1 for other names, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "title")

    private val dataAdapter: JsonAdapter<ReporterAskComponentData> = moshi.adapter<ReporterAskComponentData>(ReporterAskComponentData::class.java, emptySet(), "data")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")

    public override fun fromJson(reader: JsonReader): Module.ReporterAskComponentModule {
        var _reader: JsonReader = reader
        var data: ReporterAskComponentData? = null
        var title: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(_reader)
                1 -> title = titleAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // No key is required: a JSON {} yields an object with both values null.
        return Module.ReporterAskComponentModule(
            data = data,
            title = title
        )
    }

    public override fun toJson(writer: JsonWriter, module: Module.ReporterAskComponentModule?) {
        // A null data or title inside a non-null module still reaches its delegate adapter.
        if (module == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, module.data)
        writer.name("title")
        titleAdapter.toJson(writer, module.title)
        writer.endObject()
    }

    /**
     * 55 = the 21-character prefix + 33 for the type name + 1 for the bracket.
     */
    public override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("Module.ReporterAskComponentModule").append(')')
    }
}
