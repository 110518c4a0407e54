/*
 * Decodes and encodes Module.ReporterFeaturedData with Moshi. It is a ten-key JSON object that
 * holds group ids, display settings, a list of news items and a list of recommended media. Five
 * delegate adapters are fetched once at construction, and several are shared between keys of the
 * same type. fromJson resolves each key by its index in the options table into a nullable local
 * and builds the result. toJson writes all ten keys back in table order under the JSON names, so
 * fromJson can read back what it writes.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@StabilityInferred(parameters = 0)
class Module_ReporterFeaturedDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Module.ReporterFeaturedData>() {
    /**
     * selectName gives each name its position here, for example 7 for ui_type and 9 for
     * media_list, and the when in fromJson relies on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("group_id", "more_url", "show_num",
        "class_type", "isShowMore", "binding_type", "media_show_num", "ui_type", "data", "media_list")

    /**
     * The elements are typed Any, so Moshi's Object adapter decides their runtime type; a JSON
     * number such as 12 comes back as the Double 12.0.
     */
    private val groupIdsAdapter: JsonAdapter<List<Any>> = moshi.adapter<List<Any>>(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "groupIds")

    /**
     * It is labelled moreUrl but also reads and writes class_type, isShowMore and binding_type.
     */
    private val moreUrlAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "moreUrl")

    /**
     * This boxed, nullable Int adapter is shared by show_num, media_show_num and ui_type.
     */
    private val showNumAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "showNum")

    private val dataAdapter: JsonAdapter<List<XhnRmtNewsItem>> = moshi.adapter<List<XhnRmtNewsItem>>(Types.newParameterizedType(List::class.java,
        XhnRmtNewsItem::class.java), emptySet(), "data")

    /**
     * It is parameterized as List<XinHuNanHaoRecommendItem>, so each media_list element goes
     * through Moshi's adapter for that item type.
     */
    private val mediaListAdapter: JsonAdapter<List<XinHuNanHaoRecommendItem>> =
        moshi.adapter<List<XinHuNanHaoRecommendItem>>(Types.newParameterizedType(List::class.java,
        XinHuNanHaoRecommendItem::class.java), emptySet(), "mediaList")

    public override fun fromJson(reader: JsonReader): Module.ReporterFeaturedData {
        var _reader: JsonReader = reader
        var groupIds: List<Any>? = null
        var moreUrl: String? = null
        var showNum: Int? = null
        var classType: String? = null
        var isShowMore: String? = null
        var bindingType: String? = null
        var mediaShowNum: Int? = null
        var uiType: Int? = null
        var data: List<XhnRmtNewsItem>? = null
        var mediaList: List<XinHuNanHaoRecommendItem>? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> groupIds = groupIdsAdapter.fromJson(_reader)
                1 -> moreUrl = moreUrlAdapter.fromJson(_reader)
                2 -> showNum = showNumAdapter.fromJson(_reader)
                3 -> classType = moreUrlAdapter.fromJson(_reader)
                4 -> isShowMore = moreUrlAdapter.fromJson(_reader)
                5 -> bindingType = moreUrlAdapter.fromJson(_reader)
                6 -> mediaShowNum = showNumAdapter.fromJson(_reader)
                7 -> uiType = showNumAdapter.fromJson(_reader)
                8 -> data = dataAdapter.fromJson(_reader)
                9 -> mediaList = mediaListAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Every argument is nullable, and keys absent from the input stay null.
        return Module.ReporterFeaturedData(
            groupIds = groupIds,
            moreUrl = moreUrl,
            showNum = showNum,
            classType = classType,
            isShowMore = isShowMore,
            bindingType = bindingType,
            mediaShowNum = mediaShowNum,
            uiType = uiType,
            data = data,
            mediaList = mediaList
        )
    }

    public override fun toJson(writer: JsonWriter, data: Module.ReporterFeaturedData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // group_id in the JSON maps to groupIds in the model.
        writer.name("group_id")
        groupIdsAdapter.toJson(writer, data.groupIds)
        writer.name("more_url")
        moreUrlAdapter.toJson(writer, data.moreUrl)
        writer.name("show_num")
        showNumAdapter.toJson(writer, data.showNum)
        writer.name("class_type")
        moreUrlAdapter.toJson(writer, data.classType)
        writer.name("isShowMore")
        moreUrlAdapter.toJson(writer, data.isShowMore)
        writer.name("binding_type")
        moreUrlAdapter.toJson(writer, data.bindingType)
        writer.name("media_show_num")
        showNumAdapter.toJson(writer, data.mediaShowNum)
        writer.name("ui_type")
        showNumAdapter.toJson(writer, data.uiType)
        writer.name("data")
        dataAdapter.toJson(writer, data.data)
        writer.name("media_list")
        mediaListAdapter.toJson(writer, data.mediaList)
        writer.endObject()
    }

    /**
     * 49 = 21 for the prefix + 27 for Module.ReporterFeaturedData + 1 for the bracket.
     */
    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("Module.ReporterFeaturedData").append(')')
    }
}
