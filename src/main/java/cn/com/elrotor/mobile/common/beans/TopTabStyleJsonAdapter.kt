/*
 * Converts a top-tab style between JSON and TopTabStyle with Moshi, mapping five JSON keys onto
 * five nullable fields. When reading, each known key's value goes through one of two delegate
 * adapters obtained from the Moshi instance at construction. Unknown keys are skipped. The result
 * is built directly from the collected values. When writing, all five keys are emitted in a fixed
 * order.
 */
package cn.com.elrotor.mobile.common.beans

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@StabilityInferred(parameters = 0)
class TopTabStyleJsonAdapter(moshi: Moshi) : JsonAdapter<TopTabStyle>() {
    /**
     * The order of these names fixes the indices that selectName returns, so the branches 0 to 4
     * in fromJson must stay in the same order as this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("background", "background_color", "text_color", "text_selected_color", "indicator")

    /**
     * A single String adapter serves all four string fields; only the indicator key needs the
     * separate List<String> adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "background")

    private val indicatorAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "indicator")

    override fun fromJson(reader: JsonReader): TopTabStyle {
        reader.beginObject()
        var background: String? = null
        var background_color: String? = null
        var text_color: String? = null
        var text_selected_color: String? = null
        var indicator: List<String>? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options and leaves that name unconsumed, so
            // the name must be skipped before its value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    background = this.stringAdapter.fromJson(reader)
                }
                1 -> {
                    background_color = this.stringAdapter.fromJson(reader)
                }
                2 -> {
                    text_color = this.stringAdapter.fromJson(reader)
                }
                3 -> {
                    text_selected_color = this.stringAdapter.fromJson(reader)
                }
                4 -> {
                    indicator = this.indicatorAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // No default values are applied here: a key absent from the JSON leaves its field null,
        // exactly as an explicit JSON null would.
        return TopTabStyle(
            background = background,
            background_color = background_color,
            text_color = text_color,
            text_selected_color = text_selected_color,
            indicator = indicator
        )
    }

    override fun toJson(writer: JsonWriter, value_: TopTabStyle?) {
        // A null TopTabStyle is rejected here rather than written; callers that need null output
        // must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background")
        this.stringAdapter.toJson(writer, value_.background)
        writer.name("background_color")
        this.stringAdapter.toJson(writer, value_.background_color)
        writer.name("text_color")
        this.stringAdapter.toJson(writer, value_.text_color)
        writer.name("text_selected_color")
        this.stringAdapter.toJson(writer, value_.text_selected_color)
        writer.name("indicator")
        this.indicatorAdapter.toJson(writer, value_.indicator)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity equals the exact result length: 21 characters for "GeneratedJsonAdapter(",
        // 11 for "TopTabStyle" and 1 for ")" make 33.
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("TopTabStyle").append(')')
        return sb.toString()
    }
}
