/*
 * Converts between JSON and ArticleFollowUpBean with Moshi. Only data goes through the
 * constructor. The other five keys fill properties inherited from VocBaseResponse, which fromJson
 * sets after construction so that a key missing from the input leaves the object's initial value
 * in place. toJson writes all six keys in options order.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleFollowUpBeanJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<ArticleFollowUpBean>() {
  /**
   * Indices 0 to 5 are wired to the when branches in fromJson. statecode (3) and state_code (5)
   * are separate keys that feed oldStateCode and stateCode respectively.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "error_id", "message", "statecode", "request_time", "state_code")

  private val dataAdapter: JsonAdapter<ArticleFollowUpData?> = moshi.adapter(ArticleFollowUpData::class.java, emptySet(),
      "data")

  /**
   * The adapter is shared by error_id, statecode and state_code. A null result from it is reported
   * through Util.unexpectedNull, which names both the property and the JSON key.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "errorID")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * 41 is the exact length: 21 characters for GeneratedJsonAdapter(, 19 for ArticleFollowUpBean
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ArticleFollowUpBean").append(')') }

  override fun fromJson(reader: JsonReader): ArticleFollowUpBean {
    var data: ArticleFollowUpData? = null
    var errorID: Int? = null
    var message: String? = null
    // The Set flags tell a missing key apart from an explicit JSON null, which the nullable String
    // values cannot show on their own.
    var messageSet: Boolean = false
    var oldStateCode: Int? = null
    var stateCode: Int? = null
    var requestTime: String? = null
    var requestTimeSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader)
        1 -> {
          errorID = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorID", "error_id",
              reader)
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          messageSet = true
        }
        3 -> {
          oldStateCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldStateCode",
              "statecode", reader)
        }
        4 -> {
          requestTime = stringAdapter.fromJson(reader)
          requestTimeSet = true
        }
        5 -> {
          stateCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateCode",
              "state_code", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleFollowUpBean(
        data = data
    ).apply {
      // An Int key that never arrived is null here, so the elvis keeps the value the new object
      // already holds; for example, with no error_id in the input, errorID keeps its
      // VocBaseResponse initial value.
      this.errorID = errorID ?: this.errorID
      // message is written only when the key was present, so a JSON null overwrites the initial
      // value with null while a missing key leaves it unchanged.
      if (messageSet) {
        this.message = message
      }
      this.oldStateCode = oldStateCode ?: this.oldStateCode
      if (requestTimeSet) {
        this.setRequestTime(requestTime)
      }
      this.stateCode = stateCode ?: this.stateCode
    }
  }

  override fun toJson(writer: JsonWriter, value_: ArticleFollowUpBean?) {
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
    stringAdapter.toJson(writer, value_.getRequestTime())
    writer.name("state_code")
    intAdapter.toJson(writer, value_.stateCode)
    writer.endObject()
  }
}
