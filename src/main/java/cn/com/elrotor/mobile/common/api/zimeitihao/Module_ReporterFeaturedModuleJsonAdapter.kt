/*
 * Converts the JSON object of a reporter-featured module to and from
 * Module.ReporterFeaturedModule, mapping snake_case keys such as show_title and module_type onto
 * the Kotlin properties. Four delegate adapters are obtained once from the Moshi instance at
 * construction and reused on every call. The String adapter serves title, content, module_type and
 * module_name, and the Boolean adapter serves both lock and show_title. fromJson collects each
 * recognised key into a nullable local and builds the object at the end, so absent keys come out
 * as null; toJson writes all eight keys in a fixed order.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class Module_ReporterFeaturedModuleJsonAdapter(moshi: Moshi) : JsonAdapter<Module.ReporterFeaturedModule>() {
  /**
   * Key order here is the contract with fromJson: selectName returns a key's position in this
   * list, so inserting or reordering names means renumbering the when branches.
   */
  private val fieldOptions: JsonReader.Options = JsonReader.Options.of("data", "lock", "index",
      "title", "content", "show_title", "module_type", "module_name")

  private val dataAdapter: JsonAdapter<Module.ReporterFeaturedData> =
      moshi.adapter(Module.ReporterFeaturedData::class.java, emptySet(), "data")

  private val lockAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "lock")

  private val indexAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "index")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = "GeneratedJsonAdapter(Module.ReporterFeaturedModule)"

  override fun fromJson(reader: JsonReader): Module.ReporterFeaturedModule {
    reader.beginObject()
    var data: Module.ReporterFeaturedData? = null
    var lock: Boolean? = null
    var index: Int? = null
    var title: String? = null
    var content: String? = null
    var showTitle: Boolean? = null
    var moduleType: String? = null
    var moduleName: String? = null
    // Keys may come in any order, and a repeated key overwrites the earlier value, so for
    // {"index":1,"index":2} index ends as 2.
    while (reader.hasNext()) {
      when (reader.selectName(fieldOptions)) {
        0 -> data = dataAdapter.fromJson(reader)
        1 -> lock = lockAdapter.fromJson(reader)
        2 -> index = indexAdapter.fromJson(reader)
        3 -> title = stringAdapter.fromJson(reader)
        4 -> content = stringAdapter.fromJson(reader)
        5 -> showTitle = lockAdapter.fromJson(reader)
        6 -> moduleType = stringAdapter.fromJson(reader)
        7 -> moduleName = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required and every argument may be null, so an empty object {} yields a module
    // with all eight properties null rather than an error.
    return Module.ReporterFeaturedModule(
        data = data,
        lock = lock,
        index = index,
        title = title,
        content = content,
        showTitle = showTitle,
        moduleType = moduleType,
        moduleName = moduleName
    )
  }

  /**
   * Null properties are handed to the delegate adapters as null; whether the name is then written
   * with null or dropped depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Module.ReporterFeaturedModule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("lock")
    lockAdapter.toJson(writer, value_.lock)
    writer.name("index")
    indexAdapter.toJson(writer, value_.index)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("show_title")
    lockAdapter.toJson(writer, value_.showTitle)
    writer.name("module_type")
    stringAdapter.toJson(writer, value_.moduleType)
    writer.name("module_name")
    stringAdapter.toJson(writer, value_.moduleName)
    writer.endObject()
  }
}
