/*
 * Converts between JSON objects and MediaAudioDataBean with Moshi, and hands the nested "data"
 * object, the integer codes and the strings to adapters taken from the supplied Moshi instance.
 * Reading stores each recognised key in a local variable. It then builds the bean with its
 * no-argument constructor and overwrites only the properties whose keys were present, so absent
 * keys keep the constructor's values. Writing emits all six keys in a fixed order. "statecode" and
 * "state_code" are separate keys that feed separate properties.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class MediaAudioDataBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaAudioDataBean>() {

    /**
     * selectName returns a name's position in this list, so the order must match the branch
     * numbers in fromJson: "statecode" is 3 and fills oldStateCode, "state_code" is 5 and fills
     * stateCode.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("data", "error_id", "message", "statecode", "request_time",
            "state_code")

    private val dataAdapter: JsonAdapter<MediaAudioDataBean.MediaAudioData> =
            moshi.adapter(MediaAudioDataBean.MediaAudioData::class.java, emptySet(),
            "data")

    /**
     * One adapter serves error_id, statecode and state_code, and fromJson throws on a JSON null
     * for any of them.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "errorID")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): MediaAudioDataBean {
        var _reader = reader
        _reader.beginObject()
        var data: MediaAudioDataBean.MediaAudioData? = null
        var errorID: Int? = null
        var message: String? = null
        var oldStateCode: Int? = null
        var requestTime: String? = null
        var stateCode: Int? = null
        // These flags record that a nullable key was seen, so an explicit JSON null replaces the
        // default while a missing key leaves it; the integer locals need no flag because null
        // there can only mean the key was absent.
        var _reader_ut0 = false
        var _reader_ut2 = false
        var _reader_ut4 = false
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(_reader)
                    _reader_ut0 = true
                }

                1 -> errorID = intAdapter.fromJson(_reader)
                        ?: throw Util.unexpectedNull("errorID", "error_id", _reader)

                2 -> {
                    message = stringAdapter.fromJson(_reader)
                    _reader_ut2 = true
                }

                3 -> oldStateCode = intAdapter.fromJson(_reader)
                        ?: throw Util.unexpectedNull("oldStateCode", "statecode", _reader)

                4 -> {
                    requestTime = stringAdapter.fromJson(_reader)
                    _reader_ut4 = true
                }

                5 -> stateCode = intAdapter.fromJson(_reader)
                        ?: throw Util.unexpectedNull("stateCode", "state_code", _reader)

                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        val result = MediaAudioDataBean(
                )
        // Example: {"error_id":3,"message":null} sets errorID to 3 and message to null because
        // _reader_ut2 is true, while data, requestTime and both state codes keep the values from
        // MediaAudioDataBean().
        result.apply {
            this.data = if (_reader_ut0) data else result.data
            this.errorID = errorID ?: this.errorID
            this.message = if (_reader_ut2) message else result.message
            this.oldStateCode = oldStateCode ?: this.oldStateCode
            this.requestTime = if (_reader_ut4) requestTime else result.requestTime
            this.stateCode = stateCode ?: this.stateCode
        }
        return result
    }

    /**
     * A null bean is rejected outright; wrapping this adapter with nullSafe() is how a null is
     * written instead.
     */
    override fun toJson(writer: JsonWriter, value: MediaAudioDataBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("error_id")
        intAdapter.toJson(writer, value.errorID)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("statecode")
        intAdapter.toJson(writer, value.oldStateCode)
        writer.name("request_time")
        stringAdapter.toJson(writer, value.requestTime)
        writer.name("state_code")
        intAdapter.toJson(writer, value.stateCode)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact result length: 21 characters of prefix including the opening
     * parenthesis, 18 for the class name, 1 for the closing one.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MediaAudioDataBean").append(')')
    }
}
