/*
 * Reads and writes ArticleFollowUpData as a JSON object with one key, "suggested", whose value is
 * handled by a Moshi list adapter for SuggestedData. fromJson records in a bit mask whether the
 * key appeared. If it did, the primary constructor is called; otherwise a reflected constructor
 * that takes the mask lets the class's own default fill the field. That constructor is cached in
 * constructorRef after its first lookup.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleFollowUpDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleFollowUpData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("suggested")

    private val listOfSuggestedDataAdapter: JsonAdapter<List<SuggestedData>> =
        moshi.adapter<List<SuggestedData>>(Types.newParameterizedType(List::class.java, SuggestedData::class.java),
            emptySet(), "suggested")

    // Cached synthetic constructor used when the default value must be applied
    @Volatile
    private var constructorRef: Constructor<ArticleFollowUpData>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ArticleFollowUpData").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleFollowUpData {
        // All bits start set; if bit 0 is still set at the end, "suggested" was never read.
        var mask0 = -1
        var suggested: List<SuggestedData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    suggested = listOfSuggestedDataAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with the key present the mask is 0xfffffffe and equals the test value, so the
        // direct path runs; with the key absent it stays -1 and falls through.
        if (mask0 == 0xfffffffe.toInt()) {
            return ArticleFollowUpData(
                suggested = suggested
            )
        } else {
            val localConstructor: Constructor<ArticleFollowUpData> = this.constructorRef ?:
            ArticleFollowUpData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .apply { this@ArticleFollowUpDataJsonAdapter.constructorRef = this }
            // The mask tells the constructor which arguments to replace with defaults; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                suggested,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleFollowUpData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggested")
        // The key is written on every call, even when the list is null.
        listOfSuggestedDataAdapter.toJson(writer, value_.suggested)
        writer.endObject()
    }
}
