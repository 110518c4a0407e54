/*
 * Moshi adapter that converts ChannelData to and from JSON. Reading matches each key against a
 * prebuilt options table and dispatches on its index. Keys may come in any order, unknown keys are
 * skipped and absent keys stay null. Writing emits all five names in a fixed order, and the nested
 * related list goes through a List adapter obtained from Moshi.
 */
package cn.com.elrotor.mobile.local.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChannelDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ChannelData>() {
    /**
     * The position of each name is the index selectName returns: classid 0, lbo 1, orders 2,
     * related 3, title 4. Reordering it means changing the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("classid", "lbo",
            "orders", "related", "title")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "classid")

    /**
     * javaObjectType asks for the boxed Integer type, so the adapter's declared Int? type can hold
     * null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "orders")

    private val listAdapter: JsonAdapter<List<ChannelData>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ChannelData::class.java), emptySet(), "related")

    /**
     * The capacity of 33 is exactly the length of the result: 21 for "GeneratedJsonAdapter(", 11
     * for "ChannelData" and 1 for ")".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ChannelData").append(')')
    }

    override fun fromJson(reader: JsonReader): ChannelData {
        var classId: String? = null
        var lbo: String? = null
        var orders: Int? = null
        var related: List<ChannelData>? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"x":1,"title":"A"}, "x" gives -1 and is skipped with its value, and "title"
            // gives 4. If a key appears twice, the later value wins.
            when (reader.selectName(options)) {
                0 -> classId = stringAdapter.fromJson(reader)
                1 -> lbo = stringAdapter.fromJson(reader)
                2 -> orders = integerAdapter.fromJson(reader)
                3 -> related = listAdapter.fromJson(reader)
                4 -> title = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so an empty object {} decodes to a ChannelData whose fields are
        // all null.
        return ChannelData(
                classid = classId,
                lbo = lbo,
                orders = orders,
                related = related,
                title = title
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChannelData?) {
        if (value_ == null) {
            // A null value is rejected here instead of being written as JSON null; the message
            // points callers to nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("classid")
        stringAdapter.toJson(writer, value_.classid)

        writer.name("lbo")
        stringAdapter.toJson(writer, value_.lbo)

        writer.name("orders")
        integerAdapter.toJson(writer, value_.orders)

        writer.name("related")
        listAdapter.toJson(writer, value_.related)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
