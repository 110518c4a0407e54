/*
 * Reads and writes AiChatAgentBean as a JSON object with six keys, and hands the nested "data"
 * object to the AgentData adapter obtained from Moshi. fromJson collects each recognised key into
 * a local variable, then builds the bean with its no-argument constructor and copies over only the
 * values that were present, so absent keys keep the bean's defaults. toJson writes all six keys in
 * a fixed order.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean

import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean.AgentData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AiChatAgentBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AiChatAgentBean>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson match on
   * that number. "statecode" and "state_code" are separate keys that feed oldStateCode and
   * stateCode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "error_id", "message",
      "statecode", "request_time", "state_code")

  private val dataAdapter: JsonAdapter<AgentData> = moshi.adapter(AgentData::class.java,
      emptySet(), "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorID")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): AiChatAgentBean {
    var data: AgentData? = null
    var errorID: Int? = null
    var message: String? = null
    var oldStateCode: Int? = null
    var requestTime: String? = null
    var stateCode: Int? = null
    // These flags tell an absent key from a key whose value is null. A JSON null for data, message
    // or request_time is still copied onto the bean and replaces its default.
    var dataSet = false
    var messageSet = false
    var requestTimeSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          dataSet = true
        }
        // The three integer keys reject JSON null with a JsonDataException that names the property
        // and the key. If a key appears twice, the later value overwrites the earlier one.
        1 -> errorID = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorID", "error_id", reader)
        2 -> {
          message = stringAdapter.fromJson(reader)
          messageSet = true
        }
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
    val result = AiChatAgentBean()
    if (dataSet) {
      result.data = data
    }
    // A null local here can only mean the key was never read, because nulls were rejected above,
    // so the bean's own default is written back unchanged.
    result.errorID = errorID ?: result.errorID
    if (messageSet) {
      result.message = message
    }
    result.oldStateCode = oldStateCode ?: result.oldStateCode
    if (requestTimeSet) {
      result.requestTime = requestTime
    }
    result.stateCode = stateCode ?: result.stateCode
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AiChatAgentBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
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

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("AiChatAgentBean").append(')')
  }
}
