/*
 * Reads and writes TopTabsConfig JSON with Moshi, delegating the two background strings to a
 * String adapter and the tabs array to a List<TopTabsData> adapter. All three constructor
 * parameters have Kotlin defaults, so fromJson records in a bitmask which keys it actually saw. If
 * all three were present, it calls the constructor normally. Otherwise it calls, by reflection,
 * the constructor Kotlin provides for default arguments, passing the mask so that absent fields
 * receive their declared defaults. The reflected constructor is looked up once and cached.
 */
package cn.com.elrotor.mobile.common.beans

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class TopTabsConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TopTabsConfig>() {
    /**
     * The indices of these names match the mask bits below: navigation_bg is bit 0,
     * navigation_select_bg bit 1 and tabs bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("navigation_bg", "navigation_select_bg", "tabs")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "navigation_bg")

    private val tabsAdapter: JsonAdapter<List<TopTabsData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TopTabsData::class.java), emptySet(), "tabs")

    @Volatile
    private var constructor: Constructor<TopTabsConfig>? = null

    override fun fromJson(reader: JsonReader): TopTabsConfig {
        var navigation_bg: String? = null
        var navigation_select_bg: String? = null
        var tabs: List<TopTabsData>? = null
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
                    navigation_bg = this.stringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // kept as null and does not become the default "".
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    navigation_select_bg = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    tabs = this.tabsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8, meaning every key was present and no default is
        // needed. If "tabs" is missing, bit 2 stays set, the mask is -4 and the reflective path
        // runs.
        if (mask0 == -8) {
             return TopTabsConfig(
                navigation_bg = navigation_bg,
                navigation_select_bg = navigation_select_bg,
                tabs = tabs)
        } else {
             // The parameter list is the three fields, then an Int mask, then the marker type; it
             // must match the data class's fields in order, or the lookup throws.
             val localConstructor: Constructor<TopTabsConfig> = this.constructor ?: TopTabsConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                    this.constructor = it
                }
             // The final null fills the marker parameter. Each set bit in mask0 tells the
             // constructor to replace that argument with its default: "" for the strings,
             // emptyList() for tabs.
             return localConstructor.newInstance(navigation_bg, navigation_select_bg, tabs, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopTabsConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("navigation_bg")
        this.stringAdapter.toJson(writer, value_.navigation_bg)
        writer.name("navigation_select_bg")
        this.stringAdapter.toJson(writer, value_.navigation_select_bg)
        writer.name("tabs")
        this.tabsAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("TopTabsConfig").append(')')
        return sb.toString()
    }
}
