/*
 * Converts JSON objects to and from Module.AiServiceItem. Four of its keys are strings handled by
 * one shared adapter, and bubbles is a list of Module.AiServiceBubble. fromJson gathers the values
 * into nullable locals and builds the item in one constructor call. toJson emits the same five
 * names in the order of options.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Module_AiServiceItemJsonAdapter(moshi: Moshi) : JsonAdapter<Module.AiServiceItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("jump_url","bubbles","service_key","service_title","background_image")

        
    /**
     * Shared by jump_url, service_key, service_title and background_image, although only jump_url
     * is named when it is requested.
     */
    private val stringAdapter: JsonAdapter<String>

        
    private val bubbleListAdapter: JsonAdapter<List<Module.AiServiceBubble>>


    override fun fromJson(reader: JsonReader): Module.AiServiceItem {
        var _reader: com.squareup.moshi.JsonReader = reader
        var jumpUrl_: String? = null
        var bubbles_: List<Module.AiServiceBubble>? = null
        var serviceKey_: String? = null
        var serviceTitle_: String? = null
        var backgroundImage_: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // An unmatched name returns -1, and its value is skipped, whether it is a scalar or a
            // nested object or array.
            when (_reader.selectName(options)) {
                
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
                
                0 -> {
                    jumpUrl_ = stringAdapter.fromJson(_reader)

                }
                
                1 -> {
                    // Each array element is decoded by the adapter Moshi resolves for
                    // Module.AiServiceBubble.
                    bubbles_ = bubbleListAdapter.fromJson(_reader)

                }
                
                2 -> {
                    serviceKey_ = stringAdapter.fromJson(_reader)

                }
                
                3 -> {
                    serviceTitle_ = stringAdapter.fromJson(_reader)

                }
                
                4 -> {
                    backgroundImage_ = stringAdapter.fromJson(_reader)

                }
            }
        }
        _reader.endObject()
        // Absent keys stay null. A key that appears twice keeps its last value, because each
        // branch simply overwrites.
        return Module.AiServiceItem(
            jumpUrl = jumpUrl_,
            bubbles = bubbles_,
            serviceKey = serviceKey_,
            serviceTitle = serviceTitle_,
            backgroundImage = backgroundImage_
        )    }

    override fun toJson(writer: JsonWriter, value: Module.AiServiceItem?) {
        var _writer: com.squareup.moshi.JsonWriter = writer
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        _writer.beginObject()
        
        _writer.name("jump_url")
        stringAdapter.toJson(_writer, value.jumpUrl)
        _writer.name("bubbles")
        bubbleListAdapter.toJson(_writer, value.bubbles)
        _writer.name("service_key")
        stringAdapter.toJson(_writer, value.serviceKey)
        _writer.name("service_title")
        stringAdapter.toJson(_writer, value.serviceTitle)
        _writer.name("background_image")
        stringAdapter.toJson(_writer, value.backgroundImage)
        _writer.endObject()
    }

    override fun toString(): String {
        // 42 is the exact length: 21 + 20 + 1.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("Module.AiServiceItem").append(')')
        }
    }

    init {
                stringAdapter = moshi.adapter(String::class.java, emptySet(), "jump_url")
                // The parameterized List type is built at runtime so Moshi can pick a collection
                // adapter for the bubble elements.
                bubbleListAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Module.AiServiceBubble::class.java), emptySet(), "bubbles")
    }

}
