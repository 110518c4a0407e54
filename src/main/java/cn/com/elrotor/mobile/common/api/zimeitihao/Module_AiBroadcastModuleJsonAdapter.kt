/*
 * Converts JSON objects to and from Module.AiBroadcastModule, handing each value to a child
 * adapter that init obtains from Moshi. fromJson reads the seven keys into nullable locals and
 * then picks a constructor. If show_title was present, it calls the plain constructor. Otherwise
 * it calls a synthetic constructor, found by reflection, which lets Kotlin supply showTitle's
 * default. mask0 carries that choice from the read loop to construction, and constructorRef caches
 * the reflective lookup between calls.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Module_AiBroadcastModuleJsonAdapter(moshi: Moshi) : JsonAdapter<Module.AiBroadcastModule>() {

    /**
     * A name's position in this list is its branch number in fromJson's when, so adding or
     * reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data","id","lock","title","module_name","index","show_title")

        
    private val dataAdapter: JsonAdapter<Module.AiBroadcastData>

        
    private val stringAdapter: JsonAdapter<String>

        
    private val booleanAdapter: JsonAdapter<Boolean>


    override fun fromJson(reader: JsonReader): Module.AiBroadcastModule {
        var _reader: com.squareup.moshi.JsonReader = reader
        var data_: Module.AiBroadcastData? = null
        var id_: String? = null
        var lock_: Boolean? = null
        var title_: String? = null
        var moduleName_: String? = null
        var index_: String? = null
        var showTitle_: Boolean? = null
        // Starts with all 32 bits set, and only bit 6 (show_title) is ever cleared. Example: input
        // without show_title leaves -1, which is not 0xffffffbf, so construction goes through the
        // synthetic constructor.
        var mask0 = -1
        _reader.beginObject()
        while (_reader.hasNext()) {
            // A repeated key is read again, and the later value overwrites the earlier one.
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
                    title_ = stringAdapter.fromJson(_reader)

                }
                
                4 -> {
                    moduleName_ = stringAdapter.fromJson(_reader)

                }
                
                5 -> {
                    index_ = stringAdapter.fromJson(_reader)

                }
                
                6 -> {
                    showTitle_ = booleanAdapter.fromJson(_reader)
                    // The bit is cleared whenever the key is present, whatever value the adapter
                    // returned, so that value is passed as it is instead of the default.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        _reader.endObject()
        if (mask0 == 0xffffffbf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Module.AiBroadcastModule(
                data = data_,
                id = id_,
                lock = lock_,
                title = title_,
                moduleName = moduleName_,
                index = index_,
                showTitle = showTitle_
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Module.AiBroadcastModule> = this.constructorRef ?:
                    Module.AiBroadcastModule::class.java.getDeclaredConstructor(Module.AiBroadcastData::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments must follow the types given to getDeclaredConstructor: the seven
            // values, then the mask, whose set bit 6 makes the constructor substitute showTitle's
            // default, then null for the marker.
            return localConstructor.newInstance(
                data_, // 0
                id_, // 1
                lock_, // 2
                title_, // 3
                moduleName_, // 4
                index_, // 5
                showTitle_, // 6
                mask0, // mask 0
                null // default constructor marker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Module.AiBroadcastModule?) {
        var _writer: com.squareup.moshi.JsonWriter = writer
        if (value == null) {
            // A null value is refused, so callers that need to write null must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        _writer.beginObject()
        
        _writer.name("data")
        dataAdapter.toJson(_writer, value.data)
        _writer.name("id")
        stringAdapter.toJson(_writer, value.id)
        _writer.name("lock")
        booleanAdapter.toJson(_writer, value.lock)
        _writer.name("title")
        stringAdapter.toJson(_writer, value.title)
        _writer.name("module_name")
        stringAdapter.toJson(_writer, value.moduleName)
        _writer.name("index")
        stringAdapter.toJson(_writer, value.index)
        _writer.name("show_title")
        booleanAdapter.toJson(_writer, value.showTitle)
        _writer.endObject()
    }

    override fun toString(): String {
        // 46 is the exact length: 21 characters of prefix, 24 of type name and 1 parenthesis.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("Module.AiBroadcastModule").append(')')
        }
    }

    init {
                // The single stringAdapter and booleanAdapter serve every key of their type, even
                // though only the first property is named here.
                dataAdapter = moshi.adapter(Module.AiBroadcastData::class.java, emptySet(), "data")
                stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
                booleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lock")
    }

    @Volatile
    private var constructorRef: Constructor<Module.AiBroadcastModule>? = null
}
