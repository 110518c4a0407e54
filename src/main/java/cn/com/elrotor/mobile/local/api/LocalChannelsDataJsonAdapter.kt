/*
 * Moshi adapter for LocalChannelsData. The city list is the only constructor argument, so the
 * status fields are read into locals first and assigned to the object after it is built. Absent
 * status fields keep whatever the new object already holds. A JSON null for error_id, statecode or
 * state_code ends in an exception, while message and request_time accept null.
 */
package cn.com.elrotor.mobile.local.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocalChannelsDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<LocalChannelsData>() {
    /**
     * Index order: data 0, error_id 1, message 2, statecode 3, request_time 4, state_code 5. Both
     * "statecode" and "state_code" are accepted and fill separate properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "error_id", "message",
            "statecode", "request_time", "state_code")

    private val dataListAdapter: JsonAdapter<List<CityData>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            CityData::class.java), emptySet(), "data")

    /**
     * One adapter serves all three integer fields, and one String adapter serves both text fields.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(),
            "errorID")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "message")

    /**
     * The capacity of 39 is 21 for "GeneratedJsonAdapter(", 17 for "LocalChannelsData" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LocalChannelsData").append(')')
    }

    override fun fromJson(reader: JsonReader): LocalChannelsData {
        var data: List<CityData>? = null
        var errorID: Int? = null
        var message: String? = null
        // The _Set flags separate an explicit null from a missing key, because only the flags show
        // whether the key was seen.
        var message_Set: Boolean = false
        var oldStateCode: Int? = null
        var requestTime: String? = null
        var requestTime_Set: Boolean = false
        var stateCode: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataListAdapter.fromJson(reader)
                // unexpectedNull produces an exception naming the property, the JSON key and the
                // reader's path, so a null error_id stops decoding.
                1 -> errorID = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorID", "error_id", reader)
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    message_Set = true
                }
                3 -> oldStateCode = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldStateCode",
                        "statecode", reader)
                4 -> {
                    requestTime = stringAdapter.fromJson(reader)
                    requestTime_Set = true
                }
                5 -> stateCode = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateCode", "state_code",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The status fields are applied after construction because they are not constructor
        // parameters.
        return LocalChannelsData(
                data = data
        ).apply {
            // If error_id is absent, the local stays null and the elvis keeps the object's current
            // errorID; the same holds for both state codes.
            this.errorID = errorID ?: this.errorID
            // For {"message":null}, message_Set is true and message is overwritten with null. With
            // no message key, the object's own value stays.
            if (message_Set) this.message = message
            this.oldStateCode = oldStateCode ?: this.oldStateCode
            if (requestTime_Set) this.requestTime = requestTime
            this.stateCode = stateCode ?: this.stateCode
        }
    }

    override fun toJson(writer: JsonWriter, value_: LocalChannelsData?) {
        // Writing a null LocalChannelsData throws instead of emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataListAdapter.toJson(writer, value_.data)

        writer.name("error_id")
        // All six names are written, including both state code spellings, so a decoded object
        // written back keeps both of them.
        this.integerAdapter.toJson(writer, value_.errorID)
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)

        writer.name("statecode")
        this.integerAdapter.toJson(writer, value_.oldStateCode)
        writer.name("request_time")
        this.stringAdapter.toJson(writer, value_.requestTime)

        writer.name("state_code")
        this.integerAdapter.toJson(writer, value_.stateCode)
        writer.endObject()
    }
}
