/*
 * Reads and writes AuthorData as a JSON object with the single key author_data. It delegates the
 * XhnRmtNewsItem list to one adapter that it takes from Moshi at construction.
 */
package cn.com.elrotor.mobile.xhnsearch.api.beans

import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * 这是moshi自动生成的
 */
class AuthorDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("author_data")

  private val listAdapter: JsonAdapter<List<XhnRmtNewsItem>> =
      moshi.adapter<List<XhnRmtNewsItem>>(Types.newParameterizedType(List::class.java,
      XhnRmtNewsItem::class.java), emptySet(), "author_data")

  override fun fromJson(reader: JsonReader): AuthorData {
    var authorData: List<XhnRmtNewsItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped together with their values. A missing author_data leaves the list
      // null, and a repeated key keeps the last value.
      when (reader.selectName(options)) {
        0 -> authorData = listAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthorData(authorData)
  }

  override fun toJson(writer: JsonWriter, value: AuthorData?) {
    if (value == null) {
      // A null AuthorData is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author_data")
    // The key is always written, and a null authorList is left to listAdapter.
    listAdapter.toJson(writer, value.authorList)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter").append('(').append("AuthorData").append(')')
  }
}
