/*
 * Converts the JSON object for one reporter-question list item to and from ReporterQuestionLisItem
 * using Moshi. fromJson matches keys against a fixed name table, reads nine string fields and one
 * nullable integer, and records in a bit mask which keys appeared. When all ten keys appeared it
 * calls the constructor directly. Otherwise it calls a cached reflective default-arguments
 * constructor, so missing fields take their declared defaults. toJson writes all ten keys back in
 * the same order.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReporterQuestionListBean_ReporterQuestionLisItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReporterQuestionListBean.ReporterQuestionLisItem>() {

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * and the mask bit each one clears depend on this order; adding or moving a name means
     * updating both.
     */
    private val options = JsonReader.Options.of(
        "id",
        "title",
        "uid",
        "username",
        "avatar",
        "create_time",
        "reporter_id",
        "reporter_type",
        "reporter",
        "is_reply"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "id")

    /**
     * javaObjectType asks for the boxed Integer adapter, which matches the nullable isReply
     * property.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "is_reply")

    override fun toString(): String = "GeneratedJsonAdapter(ReporterQuestionListBean.ReporterQuestionLisItem)"

    override fun fromJson(reader: JsonReader): ReporterQuestionListBean.ReporterQuestionLisItem {
        // Starts with every bit set, and each key read clears its own bit (id is bit 0 through
        // is_reply bit 9), so a bit still set among the low ten marks a parameter that never
        // appeared.
        var constructorMask = -1
        var id: String? = null
        var title: String? = null
        var uid: String? = null
        var username: String? = null
        var avatar: String? = null
        var createTime: String? = null
        var reporterId: String? = null
        var reporterType: String? = null
        var reporter: String? = null
        var isReply: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a key outside options without consuming it, so
                    // both the name and its value are skipped; unknown keys are ignored rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A repeated key overwrites the variable and clears the same bit again, so the
                    // last value wins.
                    constructorMask = constructorMask and 0xfffffffe.toInt()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0xfffffffd.toInt()
                }

                2 -> {
                    uid = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0xfffffffb.toInt()
                }

                3 -> {
                    username = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0xfffffff7.toInt()
                }

                4 -> {
                    avatar = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0xffffffef.toInt()
                }

                5 -> {
                    createTime = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0xffffffdf.toInt()
                }

                6 -> {
                    reporterId = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0xffffffbf.toInt()
                }

                7 -> {
                    reporterType = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0xffffff7f.toInt()
                }

                8 -> {
                    reporter = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0xfffffeff.toInt()
                }

                9 -> {
                    isReply = nullableIntAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with its low ten bits cleared, reached only when all ten keys were
        // present. For example, if only is_reply is missing, bit 9 (0x200) stays set, the mask is
        // 0xfffffe00, and the else branch runs.
        return if (constructorMask == 0xfffffc00.toInt()) {
            ReporterQuestionListBean.ReporterQuestionLisItem(
                id,
                title,
                uid,
                username,
                avatar,
                createTime,
                reporterId,
                reporterType,
                reporter,
                isReply
            )
        } else {
            // The lookup runs only while constructorRef is empty. Its parameters are the ten
            // properties, then the int mask, then the marker, which is the shape of a Kotlin
            // constructor that fills in defaults.
            val localConstructor = this.constructorRef ?:
            ReporterQuestionListBean.ReporterQuestionLisItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask fills the int slot, so every property whose bit is still set gets its
            // default value; null fills the marker slot.
            localConstructor.newInstance(
                id,
                title,
                uid,
                username,
                avatar,
                createTime,
                reporterId,
                reporterType,
                reporter,
                isReply,
                constructorMask,
                null
            )
        }
    }

    /**
     * Volatile makes the cached constructor visible across threads; concurrent first calls may
     * each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ReporterQuestionListBean.ReporterQuestionLisItem>? = null
    override fun toJson(writer: JsonWriter, value_: ReporterQuestionListBean.ReporterQuestionLisItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same spelling and order as options, so reading this output back
        // with fromJson clears all ten bits and takes the direct-constructor path.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("create_time")
        stringAdapter.toJson(writer, value_.createTime)
        writer.name("reporter_id")
        stringAdapter.toJson(writer, value_.reporterId)
        writer.name("reporter_type")
        stringAdapter.toJson(writer, value_.reporterType)
        writer.name("reporter")
        stringAdapter.toJson(writer, value_.reporter)
        writer.name("is_reply")
        nullableIntAdapter.toJson(writer, value_.isReply)
        writer.endObject()
    }
}
