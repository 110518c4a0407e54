/*
 * Converts between JSON and AiChatAMoreAskBeanData with Moshi. fromJson matches each key against a
 * fixed name table and reads the value into a local through one of four element adapters. It then
 * copies those locals onto a newly constructed object. toJson writes every field back under the
 * same wire names. The Int and String adapters are each shared by several keys: one Int adapter
 * serves error_id, statecode and state_code.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean

import androidx.compose.runtime.internal.StabilityInferred
import cn.com.elrotor.loginutil.bean.IntFieldWriter
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class AiChatAMoreAskBeanDataJsonAdapter: JsonAdapter<AiChatAMoreAskBeanData> {

  /**
   * The order matters because selectName returns a position in this list, and the when branches
   * and flag bits in fromJson are keyed to these positions.
   */
  private val options = JsonReader.Options.of("news",
      "suggested",
      "error_id",
      "message",
      "statecode",
      "request_time",
      "state_code")

  private val newsAdapter: JsonAdapter<List<XhnRmtNewsItem>?>

  private val suggestedAdapter: JsonAdapter<List<String>?>

  private val intAdapter: JsonAdapter<Int>

  private val stringAdapter: JsonAdapter<String>

  constructor(moshi: Moshi) {
    val newsType = Types.newParameterizedType(List::class.java, XhnRmtNewsItem::class.java)
    this.newsAdapter = moshi.adapter(newsType, emptySet(), "news")

    val suggestedType = Types.newParameterizedType(List::class.java, String::class.java)
    this.suggestedAdapter = moshi.adapter(suggestedType, emptySet(), "suggested")

    this.intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "errorID")

    this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "message")

  }

  override fun fromJson(reader: JsonReader): AiChatAMoreAskBeanData {
    var _reader: JsonReader = reader
    _reader.beginObject()

    var news: List<XhnRmtNewsItem>? = null
    var suggested: List<String>? = null
    var errorID: Int? = null
    var message: String? = null
    var oldStateCode: Int? = null
    var requestTime: String? = null
    var stateCode: Int? = null
    // Each present nullable key sets the bit at its option position: news 0x1, suggested 0x2,
    // message 0x8, request_time 0x20. This lets an explicit JSON null overwrite a default, while a
    // missing key leaves the default in place.
    var flags0: Int = 0
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        -1 -> {
          // An unknown key is skipped together with its whole value, so extra fields do not fail
          // parsing.
          _reader.skipName()
          _reader.skipValue()
        }

        0 -> {
          news = newsAdapter.fromJson(_reader)
          flags0 = flags0 or 0x1
        }

        1 -> {
          suggested = suggestedAdapter.fromJson(_reader)
          flags0 = flags0 or 0x2
        }

        2 -> {
          // Integer keys get no flag bit. A null result throws through Util.unexpectedNull, naming
          // both the property and the JSON key. An absent key leaves errorID null, so the default
          // is kept below.
          errorID = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("errorID",
              "error_id",
              _reader)

        }

        3 -> {
          message = stringAdapter.fromJson(_reader)
          flags0 = flags0 or 0x8
        }

        4 -> {
          oldStateCode = intAdapter.fromJson(_reader) ?: throw
              Util.unexpectedNull("oldStateCode", "statecode", _reader)

        }

        5 -> {
          requestTime = stringAdapter.fromJson(_reader)
          flags0 = flags0 or 0x20
        }

        6 -> {
          stateCode = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("stateCode",
              "state_code", _reader)

        }

        else -> {}
      }
    }
    _reader.endObject()
    // The no-argument object supplies the defaults. For example, with
    // {"message":null,"error_id":3}, bit 0x8 is set, so message becomes null and errorID becomes
    // 3. News, suggested, request_time and both state codes keep whatever the constructor
    // assigned.
    val _result = AiChatAMoreAskBeanData()
    _result.news = if (flags0 and 0x1 == 0) _result.news else news
    _result.suggested = if (flags0 and 0x2 == 0) _result.suggested else suggested
    _result.errorID = errorID ?: _result.errorID
    _result.message = if (flags0 and 0x8 == 0) _result.message else message
    _result.oldStateCode = oldStateCode ?: _result.oldStateCode
    _result.requestTime = if (flags0 and 0x20 == 0) _result.requestTime else requestTime
    _result.stateCode = stateCode ?: _result.stateCode
    return _result
  }

  override fun toJson(writer: JsonWriter, value_: AiChatAMoreAskBeanData?) {
    // Only a non-null value is accepted; callers that need to write null must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All seven names are written in this fixed order, each followed by its adapter call, whatever
    // the field values are.
    writer.beginObject()
    writer.name("news")
    newsAdapter.toJson(writer, value_.news)

    writer.name("suggested")
    suggestedAdapter.toJson(writer, value_.suggested)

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
    return "GeneratedJsonAdapter(AiChatAMoreAskBeanData)"
  }
}
