/*
 * Converts Big to and from a JSON object with six keys, two holding numbers and four holding
 * strings. Reading walks the object key by key, keeps the last value seen for each known key and
 * skips all others. It then builds Big from whatever was found, leaving missing keys null. Writing
 * emits all six keys in a fixed order.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BigJsonAdapter(moshi: Moshi) : JsonAdapter<Big>() {

    /**
     * Positions here are the indexes selectName returns and the when branches below use. Names are
     * matched exactly, so "IsAlert" would be skipped while "isAlert" is read.
     */
    private val options =
        JsonReader.Options.of("ClassID", "ID", "isAlert", "IsAtlas", "pic", "Url")

    /**
     * One adapter serves all four string fields; the last argument only labels lookup errors.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "classID")

    /**
     * Boxed Int, so a JSON null can be returned as null rather than failing.
     */
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "isAlert")

    override fun toString() = "GeneratedJsonAdapter(Big)"

    override fun fromJson(reader: JsonReader): Big {
        reader.beginObject()

        var classID: String? = null
        var id: String? = null
        var isAlert: Int? = null
        var isAtlas: Int? = null
        var pic: String? = null
        var url: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    classID = stringAdapter.fromJson(reader)
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                }
                2 -> {
                    isAlert = integerAdapter.fromJson(reader)
                }
                3 -> {
                    isAtlas = integerAdapter.fromJson(reader)
                }
                4 -> {
                    pic = stringAdapter.fromJson(reader)
                }
                5 -> {
                    url = stringAdapter.fromJson(reader)
                }
            }
        }

        reader.endObject()

        return Big(
            classID = classID,
            ID = id,
            isAlert = isAlert,
            isAtlas = isAtlas,
            pic = pic,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, big: Big?) {
        if (big == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Key spellings match options, so output reads back through fromJson unchanged.
        writer.name("ClassID")
        stringAdapter.toJson(writer, big.classID)
        writer.name("ID")
        stringAdapter.toJson(writer, big.ID)
        writer.name("isAlert")
        integerAdapter.toJson(writer, big.isAlert)
        writer.name("IsAtlas")
        integerAdapter.toJson(writer, big.isAtlas)
        writer.name("pic")
        stringAdapter.toJson(writer, big.pic)
        writer.name("Url")
        stringAdapter.toJson(writer, big.url)
        writer.endObject()
    }
}
