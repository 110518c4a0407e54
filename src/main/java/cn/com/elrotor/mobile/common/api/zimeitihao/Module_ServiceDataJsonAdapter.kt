/*
 * Reads and writes Module.ServiceData, a service entry holding a list of XhnRmtNewsItem under
 * news_data plus four string fields. The list adapter is built from a parameterized List type, so
 * Moshi hands each element to whatever adapter it holds for XhnRmtNewsItem, and one String adapter
 * is shared by id, title, img_url and more. Decoding leaves missing keys as null, and encoding
 * emits the five keys in the order listed.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@StabilityInferred(parameters = 0)
class Module_ServiceDataJsonAdapter(moshi: Moshi) : JsonAdapter<Module.ServiceData>() {
  /**
   * Positions 0 to 4 here match the when branches in fromJson; img_url maps to imgUrl and
   * news_data to newsData.
   */
  private val fieldOptions: JsonReader.Options = JsonReader.Options.of("news_data", "id", "title",
      "img_url", "more")

  private val newsDataAdapter: JsonAdapter<List<XhnRmtNewsItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, XhnRmtNewsItem::class.java), emptySet(),
      "news_data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(Module.ServiceData)"

  override fun fromJson(reader: JsonReader): Module.ServiceData {
    reader.beginObject()
    var newsData: List<XhnRmtNewsItem>? = null
    var id: String? = null
    var title: String? = null
    var imgUrl: String? = null
    var more: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(fieldOptions)) {
        // A JSON null for news_data stays null, while an empty array gives an empty list.
        0 -> newsData = newsDataAdapter.fromJson(reader)
        1 -> id = stringAdapter.fromJson(reader)
        2 -> title = stringAdapter.fromJson(reader)
        3 -> imgUrl = stringAdapter.fromJson(reader)
        4 -> more = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Module.ServiceData(
        newsData = newsData,
        id = id,
        title = title,
        imgUrl = imgUrl,
        more = more
    )
  }

  /**
   * Passing null for value_ throws instead of writing JSON null, so nullable positions need the
   * nullSafe() wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: Module.ServiceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("news_data")
    newsDataAdapter.toJson(writer, value_.newsData)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("img_url")
    stringAdapter.toJson(writer, value_.imgUrl)
    writer.name("more")
    stringAdapter.toJson(writer, value_.more)
    writer.endObject()
  }
}
