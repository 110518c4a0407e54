/*
 * Converts between JSON and AiChatAMoreAskBean, whose data key holds an AiChatAMoreAskBeanData
 * read through the adapter Moshi supplies for that type. fromJson matches each key against a fixed
 * name table, reads values into locals and copies them onto a new AiChatAMoreAskBean. toJson
 * writes the six keys back in table order. Integer keys share one Int adapter, and message and
 * request_time share one String adapter.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean

import androidx.compose.runtime.internal.StabilityInferred
import cn.com.elrotor.loginutil.bean.IntFieldWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class AiChatAMoreAskBeanJsonAdapter: JsonAdapter<AiChatAMoreAskBean> {

  /**
   * selectName returns positions in this list, and these drive the when branches and flag bits
   * below. There are no news or suggested keys here, so positions differ from the data adapter's
   * table.
   */
  private val options = JsonReader.Options.of("data",
      "error_id",
      "message",
      "statecode",
      "request_time",
      "state_code")

  private val dataAdapter: JsonAdapter<AiChatAMoreAskBeanData?>

  private val intAdapter: JsonAdapter<Int>

  private val stringAdapter: JsonAdapter<String>

  constructor(moshi: Moshi) {
    this.dataAdapter = moshi.adapter(AiChatAMoreAskBeanData::class.java, emptySet(), "data")

    this.intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "errorID")

    this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "message")

  }

  override fun fromJson(reader: JsonReader): AiChatAMoreAskBean {
    var _reader: JsonReader = reader
    _reader.beginObject()

    var data: AiChatAMoreAskBeanData? = null
    var errorID: Int? = null
    var message: String? = null
    var oldStateCode: Int? = null
    var requestTime: String? = null
    var stateCode: Int? = null
    // Bits 0x1, 0x4 and 0x10 mark data, message and request_time as present, matching option
    // positions 0, 2 and 4. For example, {"data":null} sets bit 0x1, so the result's data becomes
    // null instead of the default.
    var flags0: Int = 0
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        -1 -> {
          _reader.skipName()
          _reader.skipValue()
        }

        0 -> {
          data = dataAdapter.fromJson(_reader)
          flags0 = flags0 or 0x1
        }

        1 -> {
          // Integer keys are not flagged. A null value throws, and an absent key leaves the local
          // null so the constructor's value survives.
          errorID = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("errorID",
              "error_id", _reader)

        }

        2 -> {
          message = stringAdapter.fromJson(_reader)
          flags0 = flags0 or 0x4
        }

        3 -> {
          oldStateCode = intAdapter.fromJson(_reader) ?: throw
              Util.unexpectedNull("oldStateCode", "statecode", _reader)

        }

        4 -> {
          requestTime = stringAdapter.fromJson(_reader)
          flags0 = flags0 or 0x10
        }

        5 -> {
          stateCode = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("stateCode",
              "state_code", _reader)

        }

        else -> {}
      }
    }
    _reader.endObject()
    // A field keeps the value assigned by the no-argument constructor when its flag bit is clear
    // or its integer local is still null.
    val _result = AiChatAMoreAskBean()
    _result.data = if (flags0 and 0x1 == 0) _result.data else data
    _result.errorID = errorID ?: _result.errorID
    _result.message = if (flags0 and 0x4 == 0) _result.message else message
    _result.oldStateCode = oldStateCode ?: _result.oldStateCode
    _result.requestTime = if (flags0 and 0x10 == 0) _result.requestTime else requestTime
    _result.stateCode = stateCode ?: _result.stateCode
    return _result
  }

  override fun toJson(writer: JsonWriter, value_: AiChatAMoreAskBean?) {
    // A null value is rejected; wrap this adapter with nullSafe() to allow one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)

    writer.name("error_id")
    intAdapter.toJson(writer, value_.errorID); writer.name("message")
    stringAdapter.toJson(writer, value_.message)

    writer.name("statecode")
    intAdapter.toJson(writer, value_.oldStateCode); writer.name("request_time")
    stringAdapter.toJson(writer, value_.requestTime)

    writer.name("state_code")
    IntFieldWriter.writeLast(value_.stateCode, intAdapter, writer)
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(AiChatAMoreAskBean)"
  }
}
