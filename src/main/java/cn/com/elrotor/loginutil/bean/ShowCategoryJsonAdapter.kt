/*
 * Reads and writes a ShowCategory as a JSON object with two optional string fields, label and
 * value. Both fields share one nullable string adapter taken from the Moshi instance. The options
 * table fixes which index each field name matches when reading.
 */
package cn.com.elrotor.loginutil.bean

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 此文件由[com.squareup.moshi.kotlin.codegen.api.AdapterGenerator]生成，请勿修改！
 */
@StabilityInferred(parameters = 0)
class ShowCategoryJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<ShowCategory>() {
    /**
     * selectName returns 0 for label, 1 for value and -1 for any other name, which fromJson then
     * skips along with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "value")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")
    override fun fromJson(reader: JsonReader): ShowCategory {
        var label: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A missing key leaves that field null, and a repeated key overwrites the earlier one,
            // so {"label":"a","label":"b"} yields label b.
            when (reader.selectName(this.options)) {
                0 -> label = this.stringAdapter.fromJson(reader)
                1 -> value = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShowCategory(
			label = label,
			value = value
        )
    }

    /**
     * Both names are always written, and each field is passed to the string adapter even when it
     * is null; only a null ShowCategory itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: ShowCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        this.stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        this.stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
		append("GeneratedJsonAdapter(").append("ShowCategory").append(')')
	}
}
