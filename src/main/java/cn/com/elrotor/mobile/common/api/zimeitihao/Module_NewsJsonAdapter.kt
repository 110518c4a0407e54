/*
 * Reads and writes Module.News with Moshi. The JSON object's data key holds a single
 * XhnRmtNewsItem, alongside a title string and a show_title flag. fromJson resolves keys by index
 * and builds the news value from what it found, and toJson emits data, title and show_title in
 * that order.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class Module_NewsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Module.News>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "title", "show_title")

    /**
     * A single object, not a list, is expected under data, and the adapter Moshi returns for
     * XhnRmtNewsItem decodes it.
     */
    private val itemAdapter: JsonAdapter<XhnRmtNewsItem> = moshi.adapter<XhnRmtNewsItem>(XhnRmtNewsItem::class.java, emptySet(), "data")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * The boxed Boolean type lets showTitle be null.
     */
    private val showTitleAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "showTitle")

    public override fun fromJson(reader: JsonReader): Module.News {
        var _reader: JsonReader = reader
        var item: XhnRmtNewsItem? = null
        var title: String? = null
        var showTitle: Boolean? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> item = itemAdapter.fromJson(_reader)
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
        // The local item feeds the data parameter, and keys missing from the input leave their
        // parameter null.
        return Module.News(
            data = item,
            title = title,
            showTitle = showTitle
        )
    }

    public override fun toJson(writer: JsonWriter, news: Module.News?) {
        if (news == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        itemAdapter.toJson(writer, news.data)
        writer.name("title")
        titleAdapter.toJson(writer, news.title)
        writer.name("show_title")
        showTitleAdapter.toJson(writer, news.showTitle)
        writer.endObject()
    }

    /**
     * 33 = 21 for the prefix + 11 for Module.News + 1 for the bracket.
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Module.News").append(')')
    }
}
