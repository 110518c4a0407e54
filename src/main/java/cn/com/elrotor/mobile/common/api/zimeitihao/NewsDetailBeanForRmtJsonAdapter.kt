/*
 * Reads and writes the response envelope around a news detail: a data payload plus an error id, a
 * message, two state codes and a request time. fromJson collects the six keys and builds the
 * object from data alone. It then sets the other properties after construction and tracks which
 * keys were present, so absent keys keep the class's own defaults. toJson writes all six keys back
 * in table order.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NewsDetailBeanForRmtJsonAdapter(moshi: Moshi) : JsonAdapter<NewsDetailBeanForRmt>() {
    /**
     * "statecode" and "state_code" are separate keys. Index 3 fills oldStateCode and index 5 fills
     * stateCode, and a response may contain both.
     */
    private val optionNames: JsonReader.Options = JsonReader.Options.of("data", "error_id", "message", "statecode", "request_time", "state_code")

    private val dataAdapter: JsonAdapter<NewsDetailBeanForRmtData?> = moshi.adapter(NewsDetailBeanForRmtData::class.java, emptySet(), "data")

    /**
     * Primitive Int adapter, shared by error_id, statecode and state_code. Unlike the boxed
     * adapter used for the payload's Int fields, it does not accept JSON null.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorID")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): NewsDetailBeanForRmt {
        var data: NewsDetailBeanForRmtData? = null
        var errorID: Int? = null
        var `message`: String? = null
        var oldStateCode: Int? = null
        var requestTime: String? = null
        var stateCode: Int? = null
        // A null local alone cannot tell {"message":null} from a missing key. These flags record
        // that the key was present even when its value was null.
        var message_set: Boolean = false
        var requestTime_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(optionNames)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = dataAdapter.fromJson(reader)
                }
                1 -> {
                    // A JSON null here ends the parse with a JsonDataException that names both
                    // errorID and error_id. The same rule applies to the two state codes below.
                    errorID = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorID",
                            "error_id", reader)
                }
                2 -> {
                    `message` = stringAdapter.fromJson(reader)
                    message_set = true
                }
                3 -> {
                    oldStateCode = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldStateCode",
                            "statecode", reader)
                }
                4 -> {
                    requestTime = stringAdapter.fromJson(reader)
                    requestTime_set = true
                }
                5 -> {
                    stateCode = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateCode",
                            "state_code", reader)
                }
            }
        }
        reader.endObject()
        return NewsDetailBeanForRmt(
            data = data
        ).apply {
            // The elvis keeps the default when error_id was absent. For example, {} leaves errorID
            // at the class's initial value, while {"error_id":5} sets it to 5.
            this.errorID = errorID ?: this.errorID
            // With the flag, {"message":null} clears message to null, whereas a missing key leaves
            // the default untouched. requestTime below follows the same rule.
            if (message_set) this.message = `message`
            this.oldStateCode = oldStateCode ?: this.oldStateCode
            if (requestTime_set) this.requestTime = requestTime
            this.stateCode = stateCode ?: this.stateCode
        }
    }

    override fun toJson(writer: JsonWriter, value_: NewsDetailBeanForRmt?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)

        writer.name("error_id")
        integerAdapter.toJson(writer, value_.errorID)

        writer.name("message")
        stringAdapter.toJson(writer, value_.message)

        writer.name("statecode")
        integerAdapter.toJson(writer, value_.oldStateCode)

        writer.name("request_time")
        stringAdapter.toJson(writer, value_.requestTime)

        writer.name("state_code")
        integerAdapter.toJson(writer, value_.stateCode)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewsDetailBeanForRmt)"
}
