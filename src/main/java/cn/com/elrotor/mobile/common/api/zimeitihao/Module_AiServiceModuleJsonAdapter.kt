/*
 * Converts JSON objects to and from Module.AiServiceModule, the wrapper that carries a
 * Module.AiServiceData payload. fromJson reads nine keys into nullable locals, skips unknown ones,
 * and passes all nine to the constructor at once, so no declared defaults apply. Child adapters
 * come from Moshi once, in init: one each for the payload, strings, booleans and boxed integers.
 * toJson writes the names in the same order as options.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Module_AiServiceModuleJsonAdapter(moshi: Moshi) : JsonAdapter<Module.AiServiceModule>() {

    /**
     * The index of each name is its branch number in fromJson's when. Nine names give branches 0
     * to 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data","id","lock","index","title","content","show_title","module_type","module_name")

        
    private val dataAdapter: JsonAdapter<Module.AiServiceData>

        
    private val stringAdapter: JsonAdapter<String>

        
    private val booleanAdapter: JsonAdapter<Boolean>

        
    /**
     * Boxed, because Int::class.javaObjectType is requested.
     */
    private val integerAdapter: JsonAdapter<Int>


    override fun fromJson(reader: JsonReader): Module.AiServiceModule {
        var _reader: com.squareup.moshi.JsonReader = reader
        var data_: Module.AiServiceData? = null
        var id_: String? = null
        var lock_: Boolean? = null
        var index_: Int? = null
        var title_: String? = null
        var content_: String? = null
        var showTitle_: Boolean? = null
        var moduleType_: String? = null
        var moduleName_: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // The loop ends when the object has no more names, and endObject then checks that the
            // closing brace is next.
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
                    id_ = stringAdapter.fromJson(_reader)

                }
                
                2 -> {
                    lock_ = booleanAdapter.fromJson(_reader)

                }
                
                3 -> {
                    // index is read as an integer here, while the broadcast module adapter reads
                    // its index key as a string.
                    index_ = integerAdapter.fromJson(_reader)

                }
                
                4 -> {
                    title_ = stringAdapter.fromJson(_reader)

                }
                
                5 -> {
                    content_ = stringAdapter.fromJson(_reader)

                }
                
                6 -> {
                    showTitle_ = booleanAdapter.fromJson(_reader)

                }
                
                7 -> {
                    moduleType_ = stringAdapter.fromJson(_reader)

                }
                
                8 -> {
                    moduleName_ = stringAdapter.fromJson(_reader)

                }
            }
        }
        _reader.endObject()
        // Any key missing from the input reaches the constructor as null. For a duplicated key,
        // the last occurrence wins.
        return Module.AiServiceModule(
            data = data_,
            id = id_,
            lock = lock_,
            index = index_,
            title = title_,
            content = content_,
            showTitle = showTitle_,
            moduleType = moduleType_,
            moduleName = moduleName_
        )    }

    override fun toJson(writer: JsonWriter, value: Module.AiServiceModule?) {
        var _writer: com.squareup.moshi.JsonWriter = writer
        // A null value cannot be written by this adapter, so callers must wrap it with nullSafe()
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        _writer.beginObject()
        
        _writer.name("data")
        dataAdapter.toJson(_writer, value.data)
        _writer.name("id")
        stringAdapter.toJson(_writer, value.id)
        _writer.name("lock")
        booleanAdapter.toJson(_writer, value.lock)
        _writer.name("index")
        integerAdapter.toJson(_writer, value.index)
        _writer.name("title")
        stringAdapter.toJson(_writer, value.title)
        _writer.name("content")
        stringAdapter.toJson(_writer, value.content)
        _writer.name("show_title")
        booleanAdapter.toJson(_writer, value.showTitle)
        _writer.name("module_type")
        stringAdapter.toJson(_writer, value.moduleType)
        _writer.name("module_name")
        stringAdapter.toJson(_writer, value.moduleName)
        _writer.endObject()
    }

    override fun toString(): String {
        // 44 is the exact length: 21 + 22 + 1.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("Module.AiServiceModule").append(')')
        }
    }

    init {
                dataAdapter = moshi.adapter(Module.AiServiceData::class.java, emptySet(), "data")
                stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
                booleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lock")
                // The name passed here is only the first property that uses the shared adapter. It
                // does not limit the adapter to the index key.
                integerAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "index")
    }

}
