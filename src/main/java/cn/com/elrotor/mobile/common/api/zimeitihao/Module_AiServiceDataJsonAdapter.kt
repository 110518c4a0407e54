/*
 * Converts JSON objects to and from Module.AiServiceData. Reading fills four nullable locals and
 * passes them all to the constructor at once. service_list is decoded as a List whose elements go
 * to whatever adapter Moshi resolves for Module.AiServiceItem. Both bubble counters share one
 * boxed-integer adapter. toJson writes the four names in the same order as options.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Module_AiServiceDataJsonAdapter(moshi: Moshi) : JsonAdapter<Module.AiServiceData>() {

    /**
     * A name's index in this list is its branch number in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("service_list","bubble_auto_scroll","bubble_visible_num","bubble_scroll_direction")

        
    private val serviceListAdapter: JsonAdapter<List<Module.AiServiceItem>>

        
    /**
     * One instance reads and writes both bubble_auto_scroll and bubble_visible_num.
     */
    private val integerAdapter: JsonAdapter<Int?>

        
    private val stringAdapter: JsonAdapter<String?>


    override fun fromJson(reader: JsonReader): Module.AiServiceData {
        var _reader: com.squareup.moshi.JsonReader = reader
        var serviceList_: List<Module.AiServiceItem>? = null
        var bubbleAutoScroll_: Int? = null
        var bubbleVisibleNum_: Int? = null
        var bubbleScrollDirection_: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
                
                0 -> {
                    // The list adapter consumes the whole JSON array, and each element becomes one
                    // Module.AiServiceItem.
                    serviceList_ = serviceListAdapter.fromJson(_reader)

                }
                
                1 -> {
                    bubbleAutoScroll_ = integerAdapter.fromJson(_reader)

                }
                
                2 -> {
                    bubbleVisibleNum_ = integerAdapter.fromJson(_reader)

                }
                
                3 -> {
                    bubbleScrollDirection_ = stringAdapter.fromJson(_reader)

                }
            }
        }
        _reader.endObject()
        // Every parameter is passed explicitly, so a missing key reaches the constructor as null
        // rather than as a declared default.
        return Module.AiServiceData(
            serviceList = serviceList_,
            bubbleAutoScroll = bubbleAutoScroll_,
            bubbleVisibleNum = bubbleVisibleNum_,
            bubbleScrollDirection = bubbleScrollDirection_
        )    }

    override fun toJson(writer: JsonWriter, value: Module.AiServiceData?) {
        var _writer: com.squareup.moshi.JsonWriter = writer
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        _writer.beginObject()
        
        _writer.name("service_list")
        serviceListAdapter.toJson(_writer, value.serviceList)
        _writer.name("bubble_auto_scroll")
        integerAdapter.toJson(_writer, value.bubbleAutoScroll)
        _writer.name("bubble_visible_num")
        integerAdapter.toJson(_writer, value.bubbleVisibleNum)
        _writer.name("bubble_scroll_direction")
        stringAdapter.toJson(_writer, value.bubbleScrollDirection)
        _writer.endObject()
    }

    override fun toString(): String {
        // 42 is the exact length: 21 + 20 + 1.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("Module.AiServiceData").append(')')
        }
    }

    init {
                // Types.newParameterizedType builds List<Module.AiServiceItem> at runtime, since a
                // class literal cannot carry the element type.
                serviceListAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Module.AiServiceItem::class.java), emptySet(), "serviceList")
                integerAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "bubbleAutoScroll")
                stringAdapter = moshi.adapter(String::class.java, emptySet(), "bubbleScrollDirection")
    }

}
