/*
 * Converts MoshiHuodong to and from a JSON object whose keys hold nested Big, Small and Full
 * objects, lists of Small and Big, and three integers. Each nested value is handed to an adapter
 * obtained from the same Moshi instance when this adapter is built, so the adapters for those
 * types must be resolvable at that point. fromJson keeps the last value per known key, skips
 * unknown keys and leaves absent ones null. toJson writes all eight keys in the same order as
 * options.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MoshiHuodongJsonAdapter(moshi: Moshi) : JsonAdapter<MoshiHuodong>() {

    /**
     * The index in this list is the branch number in fromJson; adding a key needs a new branch
     * there and a new write in toJson.
     */
    private val options =
        JsonReader.Options.of(
            "big",
            "small",
            "full",
            "list",
            "big_list",
            "big_duration",
            "small_duration",
            "big_is_alert"
        )

    /**
     * Nested objects are delegated, so their unknown keys and nulls follow the rules of those
     * adapters.
     */
    private val bigAdapter = moshi.adapter<Big?>(Big::class.java, emptySet(), "big")

    private val smallAdapter = moshi.adapter<Small?>(Small::class.java, emptySet(), "small")

    private val fullAdapter = moshi.adapter<Full?>(Full::class.java, emptySet(), "full")

    /**
     * The JSON key "list" holds Small items, while "big_list" below holds Big items.
     */
    private val smallListAdapter = moshi.adapter<List<Small>>(
        Types.newParameterizedType(
            List::class.java,
            Small::class.java
        ), emptySet(), "list"
    )

    private val bigListAdapter =
        moshi.adapter<List<Big>>(
            Types.newParameterizedType(
                List::class.java,
                Big::class.java
            ), emptySet(),
            "big_list"
        )

    /**
     * One Integer adapter covers big_duration, small_duration and big_is_alert.
     */
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "big_duration")

    override fun toString() = "GeneratedJsonAdapter(MoshiHuodong)"

    override fun fromJson(reader: JsonReader): MoshiHuodong {
        reader.beginObject()

        var big: Big? = null
        var small: Small? = null
        var full: Full? = null
        var list: List<Small>? = null
        var biglist: List<Big>? = null
        var big_duration: Int? = null
        var small_duration: Int? = null
        var big_is_alert: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    big = bigAdapter.fromJson(reader)
                }
                1 -> {
                    small = smallAdapter.fromJson(reader)
                }
                2 -> {
                    full = fullAdapter.fromJson(reader)
                }
                3 -> {
                    list = smallListAdapter.fromJson(reader)
                }
                4 -> {
                    // Stored in biglist and passed as big_list to the constructor.
                    biglist = bigListAdapter.fromJson(reader)
                }
                5 -> {
                    big_duration = integerAdapter.fromJson(reader)
                }
                6 -> {
                    small_duration = integerAdapter.fromJson(reader)
                }
                7 -> {
                    big_is_alert = integerAdapter.fromJson(reader)
                }
            }
        }

        reader.endObject()


        // Every field is nullable here, so a payload with none of the keys still yields an
        // instance with all fields null.
        return MoshiHuodong(
            big = big,
            small = small,
            full = full,
            list = list,
            big_list = biglist,
            big_duration = big_duration,
            small_duration = small_duration,
            big_is_alert = big_is_alert
        )
    }

    override fun toJson(writer: JsonWriter, huodong: MoshiHuodong?) {
        if (huodong == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Nested values are written by the same adapters used for reading, which keeps the two
        // directions symmetric.
        writer.name("big")
        bigAdapter.toJson(writer, huodong.big)
        writer.name("small")
        smallAdapter.toJson(writer, huodong.small)
        writer.name("full")
        fullAdapter.toJson(writer, huodong.full)
        writer.name("list")
        smallListAdapter.toJson(writer, huodong.list)
        writer.name("big_list")
        bigListAdapter.toJson(writer, huodong.big_list)
        writer.name("big_duration")
        integerAdapter.toJson(writer, huodong.big_duration)
        writer.name("small_duration")
        integerAdapter.toJson(writer, huodong.small_duration)
        writer.name("big_is_alert")
        integerAdapter.toJson(writer, huodong.big_is_alert)
        writer.endObject()
    }
}
