/*
 * Maps a JSON object to Module.MorningData and back with Moshi: a list of nested items under data,
 * plus four string fields. Reading selects known keys by index, skips the rest and builds the
 * object from nullable locals. Writing emits all five keys in a fixed order under the same JSON
 * names, including the camel-case isLoadMore and the snake-case show_num.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@StabilityInferred(parameters = 0)
class Module_MorningDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Module.MorningData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "isLoadMore", "scheme", "icon", "show_num")

    /**
     * Types.newParameterizedType builds the List<Module.MorningListData> type, so Moshi's adapter
     * for Module.MorningListData decodes each element.
     */
    private val dataAdapter: JsonAdapter<List<Module.MorningListData>> = moshi.adapter<List<Module.MorningListData>>(Types.newParameterizedType(List::class.java,
        Module.MorningListData::class.java), emptySet(), "data")

    /**
     * The label passed is isLoadMore, but this one String adapter serves isLoadMore, scheme, icon
     * and show_num, so a field whose type changes needs an adapter of its own.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "isLoadMore")

    public override fun fromJson(reader: JsonReader): Module.MorningData {
        var _reader: JsonReader = reader
        var data: List<Module.MorningListData>? = null
        var isLoadMore: String? = null
        var scheme: String? = null
        var icon: String? = null
        var showNum: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(_reader)
                1 -> isLoadMore = stringAdapter.fromJson(_reader)
                2 -> scheme = stringAdapter.fromJson(_reader)
                3 -> icon = stringAdapter.fromJson(_reader)
                4 -> showNum = stringAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Each of the five keys that is missing from the input leaves its argument null.
        return Module.MorningData(
            data = data,
            isLoadMore = isLoadMore,
            scheme = scheme,
            icon = icon,
            showNum = showNum
        )
    }

    public override fun toJson(writer: JsonWriter, data: Module.MorningData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, data.data)
        writer.name("isLoadMore")
        stringAdapter.toJson(writer, data.isLoadMore)
        writer.name("scheme")
        stringAdapter.toJson(writer, data.scheme)
        writer.name("icon")
        stringAdapter.toJson(writer, data.icon)
        writer.name("show_num")
        stringAdapter.toJson(writer, data.showNum)
        writer.endObject()
    }

    /**
     * 40 = the 21-character prefix + 18 for Module.MorningData + 1 for the bracket.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("Module.MorningData").append(')')
    }
}
