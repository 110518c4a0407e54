/*
 * AppConfigBeanJsonAdapter converts AppConfigBean to and from a four-key JSON object using Moshi.
 * fromJson collects values in locals and always calls the primary constructor, because the code
 * here tracks no defaults. A missing key, or an unknown one that gets skipped, leaves its field
 * null. toJson writes the same four keys in a fixed order.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AppConfigBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppConfigBean>() {
  /**
   * Positions here are the indices matched in fromJson, so keep the two in step.
   */
  private val jsonOptions: JsonReader.Options = JsonReader.Options.of(
      "data",
      "message",
      "statecode",
      "time"
  )

  /**
   * The nested data object is handed to whatever adapter Moshi supplies for AppConfigData.
   */
  private val dataAdapter: JsonAdapter<AppConfigData?> = moshi.adapter(AppConfigData::class.java,
      emptySet(),
      "data")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * The boxed Int type lets statecode and time stay null. This one adapter serves both keys.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "statecode")

  override fun fromJson(reader: JsonReader): AppConfigBean {
    reader.beginObject()
      var data: AppConfigData? = null
      var message: String? = null
      var statecode: Int? = null
      var time: Int? = null
    while (reader.hasNext()) {
      when(reader.selectName(jsonOptions)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> data = dataAdapter.fromJson(reader)
        1 -> message = messageAdapter.fromJson(reader)
        2 -> statecode = integerAdapter.fromJson(reader)
        3 -> time = integerAdapter.fromJson(reader)
        else -> Unit
      }
    }
    reader.endObject()
    // An empty object yields an instance with all four fields null.
    return AppConfigBean(
      data = data,
      message = message,
      statecode = statecode,
      time = time
    )
  }

  /**
   * Passing a null bean throws, and callers needing null support should wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AppConfigBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("statecode")
    integerAdapter.toJson(writer, value_.statecode)
    writer.name("time")
    integerAdapter.toJson(writer, value_.time)
    writer.endObject()
  }

  /**
   * The capacity 35 equals the length of "GeneratedJsonAdapter(AppConfigBean)".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AppConfigBean").append(')') }
}
