/*
 * Converts TopTabsData to and from JSON with Moshi: six string keys share one String adapter, and
 * the nested "style" object goes to a TopTabStyle adapter. While reading, fromJson clears a mask
 * bit only for the four parameters that have Kotlin defaults. When all four keys were seen, it
 * calls the constructor directly. Otherwise it calls, by reflection, the default-argument
 * constructor with the mask, so that missing values take their declared defaults. toJson writes
 * all seven keys in the same order as the options list.
 */
package cn.com.elrotor.mobile.common.beans

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class TopTabsDataJsonAdapter(moshi: Moshi) : JsonAdapter<TopTabsData>() {
    /**
     * Each name's position is both its branch index in fromJson and its bit in mask0; for example,
     * url is index 5 and bit 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ID", "text", "logo", "logo_selected", "type", "url", "style")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Handles the nested style object; missing or null style stays null either way, since its
     * default is also null.
     */
    private val styleAdapter: JsonAdapter<TopTabStyle?> = moshi.adapter(TopTabStyle::class.java, emptySet(), "style")

    @Volatile
    private var constructor: Constructor<TopTabsData>? = null

    override fun fromJson(reader: JsonReader): TopTabsData {
        var id: String? = null
        var text: String? = null
        var logo: String? = null
        var logo_selected: String? = null
        var type: String? = null
        var url: String? = null
        var style: TopTabStyle? = null
        // Bits still set mark parameters that fall back to their default values
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No mask bit is cleared for id, text or type because those parameters have no
                    // default; if the key is absent, they are passed as null.
                    id = this.stringAdapter.fromJson(reader)
                }
                1 -> {
                    text = this.stringAdapter.fromJson(reader)
                }
                2 -> {
                    logo = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    logo_selected = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    type = this.stringAdapter.fromJson(reader)
                }
                5 -> {
                    url = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    style = this.styleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 2, 3, 5 and 6 (4+8+32+64 = 108) from -1 gives -109, so only a JSON object
        // with logo, logo_selected, url and style all present takes the direct path. If url is
        // absent, bit 5 remains set, the mask is -77 and the reflective constructor supplies url =
        // "".
        if (mask0 == -109) {
            return TopTabsData(
                id = id,
                text = text,
                logo = logo,
                logo_selected = logo_selected,
                type = type,
                url = url,
                style = style)
        } else {
            // The argument types must follow the seven properties in declaration order, then the
            // Int mask and the marker; the lookup result is cached for later reads.
            val localConstructor: Constructor<TopTabsData> = this.constructor ?: TopTabsData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, TopTabStyle::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                    this.constructor = it
                }
            return localConstructor.newInstance(id, text, logo, logo_selected, type, url, style, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopTabsData?) {
        if (value_ == null) {
            // Writing null is refused here; nullable output requires wrapping with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ID")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        this.stringAdapter.toJson(writer, value_.text)
        writer.name("logo")
        this.stringAdapter.toJson(writer, value_.logo)
        writer.name("logo_selected")
        this.stringAdapter.toJson(writer, value_.logo_selected)
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.name("style")
        this.styleAdapter.toJson(writer, value_.style)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is exactly 21 + 11 + 1 = 33, the length of
        // "GeneratedJsonAdapter(TopTabsData)".
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("TopTabsData").append(')')
        return sb.toString()
    }
}
