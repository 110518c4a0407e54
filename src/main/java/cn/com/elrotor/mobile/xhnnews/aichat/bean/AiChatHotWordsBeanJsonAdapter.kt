/*
 * Reads and writes AiChatHotWordsBean, whose "data" object is a HotWordsData, along with the five
 * status keys the bean inherits from VocBaseResponse. fromJson stores each recognised key in a
 * local variable, creates the bean with its no-argument constructor, and copies over only what the
 * JSON contained, so missing keys keep the inherited defaults. toJson writes all six keys in a
 * fixed order.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean

import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatHotWordsBean.HotWordsData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AiChatHotWordsBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AiChatHotWordsBean>() {
  /**
   * Each name's position is the number that selectName returns and that the when branches below
   * test. Reordering this list without renumbering the branches would send values into the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "error_id", "message",
      "statecode", "request_time", "state_code")

  private val hotWordsDataAdapter: JsonAdapter<HotWordsData> = moshi.adapter(HotWordsData::class.java,
      emptySet(), "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorID")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): AiChatHotWordsBean {
    var hotWordsData: HotWordsData? = null
    var errorID: Int? = null
    var message: String? = null
    var oldStateCode: Int? = null
    var requestTime: String? = null
    var stateCode: Int? = null
    // These flags are needed because data, message and request_time accept JSON null. A set flag
    // with a null local means the JSON said null, so the bean's value is cleared; an unset flag
    // leaves the value alone.
    var dataSet = false
    var messageSet = false
    var requestTimeSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hotWordsData = hotWordsDataAdapter.fromJson(reader)
          dataSet = true
        }
        1 -> errorID = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorID", "error_id", reader)
        2 -> {
          message = stringAdapter.fromJson(reader)
          messageSet = true
        }
        // "statecode" and "state_code" are different keys, read into oldStateCode and stateCode. A
        // JSON null for either of them, or for error_id, stops parsing with a JsonDataException.
        3 -> oldStateCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldStateCode", "statecode", reader)
        4 -> {
          requestTime = stringAdapter.fromJson(reader)
          requestTimeSet = true
        }
        5 -> stateCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateCode", "state_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = AiChatHotWordsBean()
    if (dataSet) {
      result.data = hotWordsData
    }
    result.errorID = errorID ?: result.errorID
    if (messageSet) {
      result.message = message
    }
    // For the Int properties, a null local can only mean the key was absent, since nulls were
    // rejected above, so the current value is kept.
    result.oldStateCode = oldStateCode ?: result.oldStateCode
    if (requestTimeSet) {
      result.requestTime = requestTime
    }
    result.stateCode = stateCode ?: result.stateCode
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AiChatHotWordsBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    hotWordsDataAdapter.toJson(writer, value_.data)
    writer.name("error_id")
    intAdapter.toJson(writer, value_.errorID)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("statecode")
    intAdapter.toJson(writer, value_.oldStateCode)
    writer.name("request_time")
    stringAdapter.toJson(writer, value_.requestTime)
    writer.name("state_code")
    intAdapter.toJson(writer, value_.stateCode)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("AiChatHotWordsBean").append(')')
  }
}
