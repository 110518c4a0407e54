package cn.com.elrotor.mobile.local.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CityDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CityData>() {
    /**
     * Index order: city_source 0, classid 1, data 2, Image 3, title 4. The when in fromJson relies
     * on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city_source", "classid",
            "data", "Image", "title")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "citySource")

    private val listAdapter: JsonAdapter<List<ChannelData>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ChannelData::class.java), emptySet(), "data")

    /**
     * The capacity of 30 is 21 for "GeneratedJsonAdapter(", 8 for "CityData" and 1 for ")".
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("CityData").append(')')
    }

    override fun fromJson(reader: JsonReader): CityData {
        var citySource: String? = null
        var classId: String? = null
        var data: List<ChannelData>? = null
        var image: String? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A lowercase "image" key returns -1 here and is discarded, leaving image null.
            when (reader.selectName(options)) {
                0 -> citySource = stringAdapter.fromJson(reader)
                1 -> classId = stringAdapter.fromJson(reader)
                2 -> data = listAdapter.fromJson(reader)
                3 -> image = stringAdapter.fromJson(reader)
                4 -> title = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is optional, so a city with no data key decodes with data null, not an empty
        // list.
        return CityData(
                citySource = citySource,
                classid = classId,
                data = data,
                image = image,
                title = title
        )
    }

    override fun toJson(writer: JsonWriter, value_: CityData?) {
        // Writing a null CityData throws instead of emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("city_source")
        stringAdapter.toJson(writer, value_.citySource)

        writer.name("classid")
        stringAdapter.toJson(writer, value_.classid)

        writer.name("data")
        listAdapter.toJson(writer, value_.data)

        writer.name("Image")
        stringAdapter.toJson(writer, value_.image)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
