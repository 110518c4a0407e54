/*
 * Reads and writes Module.MorningListData with Moshi; it is a flat object whose six values are all
 * strings. fromJson picks keys by their index in the options table and routes every match through
 * one shared String adapter. toJson writes title, content, pic, url, type and audioUrl back in
 * that same order.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class Module_MorningListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Module.MorningListData>() {
    /**
     * The index order must match the when branches in fromJson, from 0 for title to 5 for
     * audioUrl, and inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "pic", "url",
        "type", "audioUrl")

    /**
     * It is labelled title but shared by all six keys, since each field is a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")

    public override fun fromJson(reader: JsonReader): Module.MorningListData {
        var _reader: JsonReader = reader
        var title: String? = null
        var content: String? = null
        var pic: String? = null
        var url: String? = null
        var type: String? = null
        var audioUrl: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(_reader)
                1 -> content = stringAdapter.fromJson(_reader)
                2 -> pic = stringAdapter.fromJson(_reader)
                3 -> url = stringAdapter.fromJson(_reader)
                4 -> type = stringAdapter.fromJson(_reader)
                5 -> audioUrl = stringAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next key.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        return Module.MorningListData(
            title = title,
            content = content,
            pic = pic,
            url = url,
            type = type,
            audioUrl = audioUrl
        )
    }

    public override fun toJson(writer: JsonWriter, data: Module.MorningListData?) {
        if (data == null) {
            // Only the top-level value is rejected here; null fields inside a non-null item are
            // passed on to the String adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, data.title)
        writer.name("content")
        stringAdapter.toJson(writer, data.content)
        writer.name("pic")
        stringAdapter.toJson(writer, data.pic)
        writer.name("url")
        stringAdapter.toJson(writer, data.url)
        writer.name("type")
        stringAdapter.toJson(writer, data.type)
        writer.name("audioUrl")
        stringAdapter.toJson(writer, data.audioUrl)
        writer.endObject()
    }

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("Module.MorningListData").append(')')
    }
}
