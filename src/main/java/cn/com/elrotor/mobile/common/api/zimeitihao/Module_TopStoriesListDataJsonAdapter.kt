/*
 * Reads and writes Module.TopStoriesListData, a list-style top-stories configuration whose news
 * items arrive under data. It follows the TopStoriesData adapter's pattern, but drops img_url,
 * visible_num and scroll_direction and adds the label_mode and label_field strings. Delegate
 * adapters are created once per instance: one boxed Int adapter covers type, show_num, auto_scroll
 * and title_max_lines, and one String adapter covers both label keys. Missing keys decode to null,
 * and toJson emits all nine keys in Options order.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@StabilityInferred(parameters = 0)
class Module_TopStoriesListDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<Module.TopStoriesListData>() {
  /**
   * selectName hands back the position in this list, so "data" at index 8 must stay matched by the
   * 8 branch; appending a key means adding a new branch rather than renumbering.
   */
  private val fieldOptions: JsonReader.Options = JsonReader.Options.of("type", "class_id", "group_id",
      "show_num", "label_mode", "auto_scroll", "label_field", "title_max_lines", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "type")

  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "classIds")

  /**
   * Typed as List<Any>, so group_id entries keep whatever shape Moshi's untyped reading gives
   * them, with numbers as Double and objects as maps.
   */
  private val objectListAdapter: JsonAdapter<List<Any>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "groupIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "labelMode")

  private val newsItemListAdapter: JsonAdapter<List<XhnRmtNewsItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, XhnRmtNewsItem::class.java), emptySet(),
      "data")

  override fun toString(): String = "GeneratedJsonAdapter(Module.TopStoriesListData)"

  override fun fromJson(reader: JsonReader): Module.TopStoriesListData {
    reader.beginObject()
    var type: Int? = null
    var classIds: List<String>? = null
    var groupIds: List<Any>? = null
    var showNum: Int? = null
    var labelMode: String? = null
    var autoScroll: Int? = null
    var labelField: String? = null
    var titleMaxLines: Int? = null
    var data: List<XhnRmtNewsItem>? = null
    // Unknown keys fall to the -1 branch and are skipped together with their nested values, so
    // extra fields in the payload do not break parsing.
    while (reader.hasNext()) {
      when (reader.selectName(fieldOptions)) {
        0 -> type = intAdapter.fromJson(reader)
        1 -> classIds = stringListAdapter.fromJson(reader)
        2 -> groupIds = objectListAdapter.fromJson(reader)
        3 -> showNum = intAdapter.fromJson(reader)
        4 -> labelMode = stringAdapter.fromJson(reader)
        5 -> autoScroll = intAdapter.fromJson(reader)
        6 -> labelField = stringAdapter.fromJson(reader)
        7 -> titleMaxLines = intAdapter.fromJson(reader)
        8 -> data = newsItemListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All nine values are passed by name, so a key missing from the JSON yields null even where
    // the class declares a default.
    return Module.TopStoriesListData(
        type = type,
        classIds = classIds,
        groupIds = groupIds,
        showNum = showNum,
        labelMode = labelMode,
        autoScroll = autoScroll,
        labelField = labelField,
        titleMaxLines = titleMaxLines,
        data = data
    )
  }

  /**
   * The Int and String delegates are shared across fields, so changing one field's type requires a
   * separate adapter rather than editing the shared one.
   */
  override fun toJson(writer: JsonWriter, value_: Module.TopStoriesListData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("class_id")
    stringListAdapter.toJson(writer, value_.classIds)
    writer.name("group_id")
    objectListAdapter.toJson(writer, value_.groupIds)
    writer.name("show_num")
    intAdapter.toJson(writer, value_.showNum)
    writer.name("label_mode")
    stringAdapter.toJson(writer, value_.labelMode)
    writer.name("auto_scroll")
    intAdapter.toJson(writer, value_.autoScroll)
    writer.name("label_field")
    stringAdapter.toJson(writer, value_.labelField)
    writer.name("title_max_lines")
    intAdapter.toJson(writer, value_.titleMaxLines)
    writer.name("data")
    newsItemListAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
