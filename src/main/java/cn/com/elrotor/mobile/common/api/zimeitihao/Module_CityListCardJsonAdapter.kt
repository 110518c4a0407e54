/*
 * Converts the JSON object data/title/show_title to and from Module.CityListCard. It has the same
 * shape as the banner adapter, except that data is delegated to the adapter Moshi resolves for
 * ListCardData. fromJson gathers the values into nullable locals, ignores unknown keys, and calls
 * the constructor once with all three. toJson writes the names in the order of options.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Module_CityListCardJsonAdapter(moshi: Moshi) : JsonAdapter<Module.CityListCard>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data","title","show_title")

        
    /**
     * Declared with a nullable type, so a decoded null can be stored in data_ without a cast.
     */
    private val dataAdapter: JsonAdapter<ListCardData?>

        
    private val stringAdapter: JsonAdapter<String?>

        
    private val booleanAdapter: JsonAdapter<Boolean?>


    override fun fromJson(reader: JsonReader): Module.CityListCard {
        var _reader: com.squareup.moshi.JsonReader = reader
        var data_: ListCardData? = null
        var title_: String? = null
        var showTitle_: Boolean? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // Returns 0 to 2 for the known names in options order, or -1 for an unknown name,
            // whose name and value are both skipped.
            when (_reader.selectName(options)) {
                
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
                
                0 -> {
                    data_ = dataAdapter.fromJson(_reader)

                }
                
                1 -> {
                    title_ = stringAdapter.fromJson(_reader)

                }
                
                2 -> {
                    showTitle_ = booleanAdapter.fromJson(_reader)

                }
            }
        }
        _reader.endObject()
        // Absent keys pass null, and a repeated key passes its last value.
        return Module.CityListCard(
            data = data_,
            title = title_,
            showTitle = showTitle_
        )    }

    override fun toJson(writer: JsonWriter, value: Module.CityListCard?) {
        var _writer: com.squareup.moshi.JsonWriter = writer
        if (value == null) {
            // A null value is refused outright, so callers that need null output must use
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        _writer.beginObject()
        
        _writer.name("data")
        dataAdapter.toJson(_writer, value.data)
        _writer.name("title")
        stringAdapter.toJson(_writer, value.title)
        _writer.name("show_title")
        booleanAdapter.toJson(_writer, value.showTitle)
        _writer.endObject()
    }

    override fun toString(): String {
        // 41 is the exact length: 21 + 19 + 1.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("Module.CityListCard").append(')')
        }
    }

    init {
                // The property names passed here only label each request; the adapters themselves
                // are reused for every matching key.
                dataAdapter = moshi.adapter(ListCardData::class.java, emptySet(), "data")
                stringAdapter = moshi.adapter(String::class.java, emptySet(), "title")
                booleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showTitle")
    }

}
