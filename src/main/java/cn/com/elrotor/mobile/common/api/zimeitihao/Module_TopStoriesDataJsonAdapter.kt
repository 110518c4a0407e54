/*
 * Maps a top-stories configuration object to Module.TopStoriesData and back, renaming keys such as
 * img_url, class_id, group_id and title_max_lines onto Kotlin properties. Five delegate adapters
 * are fetched from Moshi once: a boxed Int adapter shared by the five numeric fields, a String
 * adapter, a string list, an untyped list and a list of XhnRmtNewsItem. fromJson fills nullable
 * locals and constructs the object at the end, and toJson writes the ten keys in the order the
 * Options list declares them.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@StabilityInferred(parameters = 0)
class Module_TopStoriesDataJsonAdapter(moshi: Moshi) : JsonAdapter<Module.TopStoriesData>() {
  /**
   * Indices 0 to 9 in this list are the when cases in fromJson; class_id and group_id carry
   * arrays, and data holds the news items.
   */
  private val fieldOptions: JsonReader.Options = JsonReader.Options.of("type", "img_url", "class_id",
      "group_id", "show_num", "auto_scroll", "visible_num", "title_max_lines", "scroll_direction",
      "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "classIds")

  /**
   * Elements are decoded with Moshi's untyped adapter, so JSON numbers become Double: a group_id
   * of [3, "a"] reads back as [3.0, "a"].
   */
  private val objectListAdapter: JsonAdapter<List<Any>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "groupIds")

  private val newsItemListAdapter: JsonAdapter<List<XhnRmtNewsItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, XhnRmtNewsItem::class.java), emptySet(),
      "data")

  override fun toString(): String = "GeneratedJsonAdapter(Module.TopStoriesData)"

  override fun fromJson(reader: JsonReader): Module.TopStoriesData {
    reader.beginObject()
    var type: Int? = null
    var imageUrl: String? = null
    var classIds: List<String>? = null
    var groupIds: List<Any>? = null
    var showNum: Int? = null
    var autoScroll: Int? = null
    var visibleNum: Int? = null
    var titleMaxLines: Int? = null
    var scrollDirection: String? = null
    var data: List<XhnRmtNewsItem>? = null
    while (reader.hasNext()) {
      when (reader.selectName(fieldOptions)) {
        // The Int adapter accepts integral numbers only; a value such as 1.5 fails with a
        // JsonDataException and aborts the whole object.
        0 -> type = intAdapter.fromJson(reader)
        1 -> imageUrl = stringAdapter.fromJson(reader)
        2 -> classIds = stringListAdapter.fromJson(reader)
        3 -> groupIds = objectListAdapter.fromJson(reader)
        4 -> showNum = intAdapter.fromJson(reader)
        5 -> autoScroll = intAdapter.fromJson(reader)
        6 -> visibleNum = intAdapter.fromJson(reader)
        7 -> titleMaxLines = intAdapter.fromJson(reader)
        8 -> scrollDirection = stringAdapter.fromJson(reader)
        // Each list element goes through Moshi's adapter for XhnRmtNewsItem, so one malformed item
        // fails the whole TopStoriesData.
        9 -> data = newsItemListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every argument is passed explicitly, so a missing key always yields null, even if the class
    // declares a default.
    return Module.TopStoriesData(
        type = type,
        imageUrl = imageUrl,
        classIds = classIds,
        groupIds = groupIds,
        showNum = showNum,
        autoScroll = autoScroll,
        visibleNum = visibleNum,
        titleMaxLines = titleMaxLines,
        scrollDirection = scrollDirection,
        data = data
    )
  }

  /**
   * value_ must be non-null; properties are written in Options order, and null ones are kept or
   * dropped according to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Module.TopStoriesData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("img_url")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("class_id")
    stringListAdapter.toJson(writer, value_.classIds)
    writer.name("group_id")
    objectListAdapter.toJson(writer, value_.groupIds)
    writer.name("show_num")
    intAdapter.toJson(writer, value_.showNum)
    writer.name("auto_scroll")
    intAdapter.toJson(writer, value_.autoScroll)
    writer.name("visible_num")
    intAdapter.toJson(writer, value_.visibleNum)
    writer.name("title_max_lines")
    intAdapter.toJson(writer, value_.titleMaxLines)
    writer.name("scroll_direction")
    stringAdapter.toJson(writer, value_.scrollDirection)
    writer.name("data")
    newsItemListAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
