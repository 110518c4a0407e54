/*
 * Converts the single-key JSON object {"text": ...} to and from Module.AiServiceBubble through one
 * string adapter. Any other key is skipped when reading.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Module_AiServiceBubbleJsonAdapter(moshi: Moshi) : JsonAdapter<Module.AiServiceBubble>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text")

        
    private val stringAdapter: JsonAdapter<String>


    override fun fromJson(reader: JsonReader): Module.AiServiceBubble {
        var _reader: com.squareup.moshi.JsonReader = reader
        var text_: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // selectName returns 0 for "text" and -1 for anything else, and both the name and the
            // value of an unknown key are consumed.
            when (_reader.selectName(options)) {
                
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
                
                0 -> {
                    text_ = stringAdapter.fromJson(_reader)

                }
            }
        }
        _reader.endObject()
        // If "text" is absent, text_ stays null and is passed as null, not as any declared
        // default.
        return Module.AiServiceBubble(
            text = text_
        )    }

    override fun toJson(writer: JsonWriter, value: Module.AiServiceBubble?) {
        var _writer: com.squareup.moshi.JsonWriter = writer
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        _writer.beginObject()
        
        _writer.name("text")
        stringAdapter.toJson(_writer, value.text)
        _writer.endObject()
    }

    override fun toString(): String {
        // 44 is the exact length: a 21-character prefix, a 22-character type name and a closing
        // parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("Module.AiServiceBubble").append(')')
        }
    }

    init {
                stringAdapter = moshi.adapter(String::class.java, emptySet(), "text")
    }

}
