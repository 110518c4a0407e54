/*
 * Converts Module.MorningModule to and from JSON with Moshi. Its data key holds a nested
 * Module.MorningData, which this adapter hands to the adapter Moshi supplies for that type. Of the
 * other eight keys, lock is a nullable Boolean and seven are strings decoded through one shared
 * String adapter. fromJson collects values by key index into nullable locals and builds the module
 * at the end, and toJson writes all nine keys in table order under their JSON names.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class Module_MorningModuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Module.MorningModule>() {
    /**
     * Positions 0 to 8 match the when branches in fromJson. The JSON names module_type, show_title
     * and module_name map to moduleType, showTitle and moduleName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "content", "id", "index",
        "lock", "module_type", "show_title", "title", "module_name")

    /**
     * Nested data is parsed by the adapter Moshi returns for Module.MorningData, so that type's
     * parsing rules apply inside this object.
     */
    private val dataAdapter: JsonAdapter<Module.MorningData> = moshi.adapter<Module.MorningData>(Module.MorningData::class.java, emptySet(), "data")

    /**
     * It is named for content but reused for id, index, module_type, show_title, title and
     * module_name, so index and show_title are taken as strings here.
     */
    private val contentAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "content")

    /**
     * The boxed Boolean type lets lock be null.
     */
    private val lockAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "lock")

    public override fun fromJson(reader: JsonReader): Module.MorningModule {
        var _reader: JsonReader = reader
        var data: Module.MorningData? = null
        var content: String? = null
        var id: String? = null
        var index: String? = null
        var lock: Boolean? = null
        var moduleType: String? = null
        var showTitle: String? = null
        var title: String? = null
        var moduleName: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(_reader)
                1 -> content = contentAdapter.fromJson(_reader)
                2 -> id = contentAdapter.fromJson(_reader)
                3 -> index = contentAdapter.fromJson(_reader)
                4 -> lock = lockAdapter.fromJson(_reader)
                5 -> moduleType = contentAdapter.fromJson(_reader)
                6 -> showTitle = contentAdapter.fromJson(_reader)
                7 -> title = contentAdapter.fromJson(_reader)
                8 -> moduleName = contentAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Any key not seen leaves its argument null, and a repeated key keeps the last value read.
        return Module.MorningModule(
            data = data,
            content = content,
            id = id,
            index = index,
            lock = lock,
            moduleType = moduleType,
            showTitle = showTitle,
            title = title,
            moduleName = moduleName
        )
    }

    public override fun toJson(writer: JsonWriter, module: Module.MorningModule?) {
        if (module == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, module.data)
        writer.name("content")
        contentAdapter.toJson(writer, module.content)
        writer.name("id")
        contentAdapter.toJson(writer, module.id)
        writer.name("index")
        contentAdapter.toJson(writer, module.index)
        writer.name("lock")
        lockAdapter.toJson(writer, module.lock)
        writer.name("module_type")
        contentAdapter.toJson(writer, module.moduleType)
        writer.name("show_title")
        contentAdapter.toJson(writer, module.showTitle)
        writer.name("title")
        contentAdapter.toJson(writer, module.title)
        writer.name("module_name")
        contentAdapter.toJson(writer, module.moduleName)
        writer.endObject()
    }

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("Module.MorningModule").append(')')
    }
}
