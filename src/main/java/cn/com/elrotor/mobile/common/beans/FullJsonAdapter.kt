/*
 * Converts Full to and from a JSON object using the same key set and field mapping as
 * BigJsonAdapter: ClassID, ID, pic and Url as strings, and isAlert and IsAtlas as integers. During
 * reading each known key overwrites its local, unknown keys are skipped with their whole value,
 * and keys never seen give null fields. Writing emits every key in one fixed order.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FullJsonAdapter(moshi: Moshi) : JsonAdapter<Full>() {

    /**
     * Key case differs between entries ("isAlert" against "IsAtlas"). Matching is exact, so each
     * spelling here must match the incoming JSON.
     */
    private val options =
        JsonReader.Options.of("ClassID", "ID", "isAlert", "IsAtlas", "pic", "Url")

    /**
     * Shared by classID, id, pic and url.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "classID")

    /**
     * Shared by isAlert and isAtlas; boxed so a JSON null reads as null.
     */
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "isAlert")

    override fun toString() = "GeneratedJsonAdapter(Full)"

    override fun fromJson(reader: JsonReader): Full {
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

        // The local id feeds the parameter named ID.
        return Full(
            classID = classID,
            ID = id,
            isAlert = isAlert,
            isAtlas = isAtlas,
            pic = pic,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, full: Full?) {
        if (full == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The names written here repeat the option spellings, so a written Full reads back the
        // same.
        writer.name("ClassID")
        stringAdapter.toJson(writer, full.classID)
        writer.name("ID")
        stringAdapter.toJson(writer, full.ID)
        writer.name("isAlert")
        integerAdapter.toJson(writer, full.isAlert)
        writer.name("IsAtlas")
        integerAdapter.toJson(writer, full.isAtlas)
        writer.name("pic")
        stringAdapter.toJson(writer, full.pic)
        writer.name("Url")
        stringAdapter.toJson(writer, full.url)
        writer.endObject()
    }
}
