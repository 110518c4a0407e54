/*
 * Converts the three-key JSON object data/title/show_title to and from Module.BannerBean. data is
 * delegated to the adapter Moshi resolves for XhnRmtBannerData. title uses a string adapter, and
 * show_title uses a boxed-boolean adapter. fromJson collects the values into nullable locals and
 * builds the bean in one constructor call. toJson writes the same names in order.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * data, title and show_title may be absent or null.
 */
class Module_BannerBeanJsonAdapter(moshi: Moshi) : JsonAdapter<Module.BannerBean>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data","title","show_title")

        
    private val dataAdapter: JsonAdapter<XhnRmtBannerData>

        
    /**
     * Typed String? because the string adapter's result is stored directly into a nullable field.
     */
    private val stringAdapter: JsonAdapter<String?>

        
    private val booleanAdapter: JsonAdapter<Boolean?>


    override fun fromJson(reader: JsonReader): Module.BannerBean {
        var _reader: com.squareup.moshi.JsonReader = reader
        var data_: XhnRmtBannerData? = null
        var title_: String? = null
        var showTitle_: Boolean? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
                
                0 -> {
                    // The whole nested object is consumed by the delegate, so the loop resumes at
                    // the next name.
                    data_ = dataAdapter.fromJson(_reader)

                }
                
                1 -> {
                    title_ = stringAdapter.fromJson(_reader)

                }
                
                2 -> {
                    showTitle_ = booleanAdapter.fromJson(_reader)

                }
            }
        }
        _reader.endObject()
        // Every argument is passed explicitly, so absent keys become null rather than a declared
        // default.
        return Module.BannerBean(
            data = data_,
            title = title_,
            showTitle = showTitle_
        )    }

    override fun toJson(writer: JsonWriter, value: Module.BannerBean?) {
        var _writer: com.squareup.moshi.JsonWriter = writer
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        _writer.beginObject()
        
        _writer.name("data")
        dataAdapter.toJson(_writer, value.data)
        _writer.name("title")
        stringAdapter.toJson(_writer, value.title)
        _writer.name("show_title")
        booleanAdapter.toJson(_writer, value.showTitle)
        _writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length: 21 + 17 + 1.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("Module.BannerBean").append(')')
        }
    }

    init {
                // The delegates are requested once per adapter instance and reused on every call.
                dataAdapter = moshi.adapter(XhnRmtBannerData::class.java, emptySet(), "data")
                stringAdapter = moshi.adapter(String::class.java, emptySet(), "title")
                booleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showTitle")
    }

}
