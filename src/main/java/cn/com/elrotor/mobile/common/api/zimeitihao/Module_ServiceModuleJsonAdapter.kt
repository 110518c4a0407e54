/*
 * Converts Module.ServiceModule, a module holding a list of Module.ServiceData, to and from JSON.
 * Unlike its sibling adapters it honours a Kotlin default value for showTitle. fromJson tracks in
 * a bitmask whether show_title was read, calls the plain constructor when it was, and otherwise
 * goes through the Kotlin defaults constructor, found by reflection and cached in constructorRef.
 * index is read and written as a string here, not an int, and toJson writes all seven keys without
 * applying defaults.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class Module_ServiceModuleJsonAdapter(moshi: Moshi) : JsonAdapter<Module.ServiceModule>() {
  private val fieldOptions: JsonReader.Options = JsonReader.Options.of("data", "id", "lock", "title",
      "content", "index", "show_title")

  private val dataAdapter: JsonAdapter<List<Module.ServiceData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Module.ServiceData::class.java),
      emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "lock")

  /**
   * Read and written without locking; if two threads race, each may look the constructor up, which
   * repeats the reflection work.
   */
  @Volatile
  private var constructorRef: Constructor<Module.ServiceModule>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Module.ServiceModule)"

  override fun fromJson(reader: JsonReader): Module.ServiceModule {
    var result: Module.ServiceModule? = null
    // Starts with every bit set, which asks for the default of every parameter that has one; only
    // bit 6, for showTitle, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    var data: List<Module.ServiceData>? = null
    var id: String? = null
    var lock: Boolean? = null
    var title: String? = null
    var content: String? = null
    var index: String? = null
    var showTitle: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(fieldOptions)) {
        0 -> data = dataAdapter.fromJson(reader)
        1 -> id = stringAdapter.fromJson(reader)
        2 -> lock = booleanAdapter.fromJson(reader)
        3 -> title = stringAdapter.fromJson(reader)
        4 -> content = stringAdapter.fromJson(reader)
        5 -> index = stringAdapter.fromJson(reader)
        6 -> {
          // The bit is cleared whenever the key is present, even when the value is JSON null, so
          // an explicit null overrides the default.
          showTitle = booleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and -65
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -65 is -1 with bit 6 (value 64) cleared, so this branch runs exactly when show_title
    // appeared: -1 and -65 gives -65.
    if (mask0 == -65) {
      @Suppress("UNCHECKED_CAST")
      result = Module.ServiceModule(
          data = data,
          id = id,
          lock = lock,
          title = title,
          content = content,
          index = index,
          showTitle = showTitle
          )
    } else {
      @Suppress("UNCHECKED_CAST")
      var constructor = this.constructorRef
      if (constructor == null) {
        // Parameter types must mirror the primary constructor in order, followed by the Int mask
        // and the marker type; adding or retyping a property without updating this list makes the
        // lookup throw NoSuchMethodException.
        constructor = Module.ServiceModule::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
            String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      }
      // With show_title absent, mask0 is still -1, so the defaults constructor substitutes
      // showTitle's declared default; the trailing null fills the marker slot.
      result = constructor.newInstance(
          data,
          id,
          lock,
          title,
          content,
          index,
          showTitle,
          mask0,
          null
          )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Module.ServiceModule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("lock")
    booleanAdapter.toJson(writer, value_.lock)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("index")
    stringAdapter.toJson(writer, value_.index)
    writer.name("show_title")
    booleanAdapter.toJson(writer, value_.showTitle)
    writer.endObject()
  }
}
