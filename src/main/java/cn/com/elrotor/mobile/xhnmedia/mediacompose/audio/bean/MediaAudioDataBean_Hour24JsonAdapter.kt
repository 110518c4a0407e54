/*
 * Converts between JSON objects and MediaAudioDataBean.Hour24, whose constructor takes 33
 * properties. fromJson reads each recognised key into a local, throws on an explicit null for a
 * non-nullable property, and clears one bit in mask0 or mask1 for every key it sees. After the
 * object ends, the masks pick the path. If all 33 keys arrived, the constructor is called
 * directly. Otherwise a defaults-aware constructor is found by reflection, cached in
 * constructorRef and told through the masks which parameters take their declared defaults. toJson
 * writes all 33 keys in options order.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class MediaAudioDataBean_Hour24JsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaAudioDataBean.Hour24>() {

    /**
     * A name's position here, from 0 for "ad_tag" to 32 for "vote_url", is both its branch number
     * in fromJson and the mask bit that branch clears; "audioUrl" is matched exactly as spelled,
     * in camel case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ad_tag", "audioUrl", "can_comment",
            "can_support", "class_icon", "class_id", "class_name", "comment_number", "content",
            "description", "icon_like", "icon_liked", "initial_id", "is_goushou", "is_media",
            "news_type", "not_jump_news", "org_id", "originality", "pic", "picture_url", "publish_time",
            "read_number", "support_number", "special_topic_name", "thumb_pictures", "tid", "title",
            "type", "ui_type", "url", "vote_id", "vote_url")

    /**
     * Used for all 14 non-nullable string keys; fromJson turns a null result from it into an
     * exception via Util.unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "adTag")

    /**
     * Shared by all 14 integer keys, each of which rejects a JSON null.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "canComment")

    /**
     * Serves the four nullable strings iconLike, iconLiked, originality and specialTopicName,
     * whose branches accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "iconLike")

    /**
     * Decodes thumb_pictures as a list whose element types are whatever this Moshi instance
     * produces for Any; a null list is rejected in fromJson.
     */
    private val listAdapter: JsonAdapter<List<Any>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(), "thumbPictures")

    @Volatile
    private var constructorRef: Constructor<MediaAudioDataBean.Hour24>? = null

    /**
     * Returns a new Hour24 on each call; an explicit JSON null for any non-nullable key aborts the
     * read with the exception from Util.unexpectedNull, naming both the property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): MediaAudioDataBean.Hour24 {
        var _reader = reader
        _reader.beginObject()
        var adTag: String? = null
        var audioUrl: String? = null
        // Int locals start at 0 rather than null because on the reflective path they are passed to
        // primitive int parameters, where newInstance cannot accept null; for an absent key the
        // set mask bit makes the constructor use its default instead of this 0.
        var canComment: Int? = 0
        var canSupport: Int? = 0
        var classIcon: String? = null
        var classId: String? = null
        var className: String? = null
        var commentNumber: Int? = 0
        var content: String? = null
        var description: String? = null
        var iconLike: String? = null
        var iconLiked: String? = null
        var initialId: String? = null
        var isGoushou: Int? = 0
        var isMedia: Int? = 0
        var newsType: Int? = 0
        var notJumpNews: Int? = 0
        var orgId: Int? = 0
        var originality: String? = null
        var pic: String? = null
        var pictureUrl: String? = null
        var publishTime: Int? = 0
        var readNumber: Int? = 0
        var supportNumber: Int? = 0
        var specialTopicName: String? = null
        var thumbPictures: List<Any>? = null
        var tid: String? = null
        var title: String? = null
        var type: Int? = 0
        var uiType: Int? = 0
        var url: String? = null
        var voteId: Int? = 0
        var voteUrl: String? = null
        // Both masks start with every bit set, meaning "use the default". Example: an object
        // carrying only "title" (index 27) leaves mask0 as 0xF7FFFFFF and mask1 as -1, so the
        // reflective path runs and all other parameters take their defaults.
        var mask0 = -1
        var mask1 = -1
        // Keys may come in any order; a repeated key overwrites the earlier value, and its bit is
        // already clear.
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // Every branch follows this pattern: decode with the matching adapter, throw on
                // null where the property is non-nullable, then clear the bit whose number equals
                // the key index.
                0 -> {
                    // adTag
                    adTag = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("adTag", "ad_tag", _reader)

                    // $mask0 = $mask0 and (1 shl 0).inv()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // audioUrl
                    audioUrl = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("audioUrl", "audioUrl", _reader)

                    // $mask0 = $mask0 and (1 shl 1).inv()
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // canComment
                    canComment = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("canComment", "can_comment", _reader)

                    // $mask0 = $mask0 and (1 shl 2).inv()
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // canSupport
                    canSupport = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("canSupport", "can_support", _reader)

                    // $mask0 = $mask0 and (1 shl 3).inv()
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // classIcon
                    classIcon = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("classIcon", "class_icon", _reader)

                    // $mask0 = $mask0 and (1 shl 4).inv()
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // classId
                    classId = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("classId", "class_id", _reader)

                    // $mask0 = $mask0 and (1 shl 5).inv()
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // className
                    className = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("className", "class_name", _reader)

                    // $mask0 = $mask0 and (1 shl 6).inv()
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // commentNumber
                    commentNumber = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("commentNumber", "comment_number",
                                    _reader)

                    // $mask0 = $mask0 and (1 shl 7).inv()
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // content
                    content = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("content", "content", _reader)

                    // $mask0 = $mask0 and (1 shl 8).inv()
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // description
                    description = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("description", "description", _reader)

                    // $mask0 = $mask0 and (1 shl 9).inv()
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                // No null check here: a JSON null is stored and the bit is still cleared, so an
                // explicit null overrides the property's default, while an absent key leaves the
                // default in force.
                10 -> {
                    // iconLike
                    iconLike = nullableStringAdapter.fromJson(_reader)

                    // $mask0 = $mask0 and (1 shl 10).inv()
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // iconLiked
                    iconLiked = nullableStringAdapter.fromJson(_reader)

                    // $mask0 = $mask0 and (1 shl 11).inv()
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // initialId
                    initialId = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("initialId", "initial_id", _reader)

                    // $mask0 = $mask0 and (1 shl 12).inv()
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // isGoushou
                    isGoushou = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("isGoushou", "is_goushou", _reader)

                    // $mask0 = $mask0 and (1 shl 13).inv()
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    // isMedia
                    isMedia = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("isMedia", "is_media", _reader)

                    // $mask0 = $mask0 and (1 shl 14).inv()
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    // newsType
                    newsType = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("newsType", "news_type", _reader)

                    // $mask0 = $mask0 and (1 shl 15).inv()
                    mask0 = mask0 and -32769
                }
                16 -> {
                    // notJumpNews
                    notJumpNews = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("notJumpNews", "not_jump_news", _reader)

                    // $mask0 = $mask0 and (1 shl 16).inv()
                    mask0 = mask0 and -65537
                }
                17 -> {
                    // orgId
                    orgId = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("orgId", "org_id", _reader)

                    // $mask0 = $mask0 and (1 shl 17).inv()
                    mask0 = mask0 and -131073
                }
                18 -> {
                    // originality
                    originality = nullableStringAdapter.fromJson(_reader)

                    // $mask0 = $mask0 and (1 shl 18).inv()
                    mask0 = mask0 and -262145
                }
                19 -> {
                    // pic
                    pic = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("pic", "pic", _reader)

                    // $mask0 = $mask0 and (1 shl 19).inv()
                    mask0 = mask0 and -524289
                }
                20 -> {
                    // pictureUrl
                    pictureUrl = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("pictureUrl", "picture_url", _reader)

                    // $mask0 = $mask0 and (1 shl 20).inv()
                    mask0 = mask0 and -1048577
                }
                21 -> {
                    // publishTime
                    publishTime = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("publishTime", "publish_time", _reader)

                    // $mask0 = $mask0 and (1 shl 21).inv()
                    mask0 = mask0 and -2097153
                }
                22 -> {
                    // readNumber
                    readNumber = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("readNumber", "read_number", _reader)

                    // $mask0 = $mask0 and (1 shl 22).inv()
                    mask0 = mask0 and -4194305
                }
                23 -> {
                    // supportNumber
                    supportNumber = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("supportNumber", "support_number", _reader)

                    // $mask0 = $mask0 and (1 shl 23).inv()
                    mask0 = mask0 and -8388609
                }
                24 -> {
                    // specialTopicName
                    specialTopicName = nullableStringAdapter.fromJson(_reader)

                    // $mask0 = $mask0 and (1 shl 24).inv()
                    mask0 = mask0 and -16777217
                }
                25 -> {
                    // thumbPictures
                    thumbPictures = listAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("thumbPictures", "thumb_pictures",
                                    _reader)

                    // $mask0 = $mask0 and (1 shl 25).inv()
                    mask0 = mask0 and -33554433
                }
                26 -> {
                    // tid
                    tid = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("tid", "tid", _reader)

                    // $mask0 = $mask0 and (1 shl 26).inv()
                    mask0 = mask0 and -67108865
                }
                27 -> {
                    // title
                    title = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("title", "title", _reader)

                    // $mask0 = $mask0 and (1 shl 27).inv()
                    mask0 = mask0 and -134217729
                }
                28 -> {
                    // type
                    type = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("type", "type", _reader)

                    // $mask0 = $mask0 and (1 shl 28).inv()
                    mask0 = mask0 and -268435457
                }
                29 -> {
                    // uiType
                    uiType = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("uiType", "ui_type", _reader)

                    // $mask0 = $mask0 and (1 shl 29).inv()
                    mask0 = mask0 and -536870913
                }
                30 -> {
                    // url
                    url = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("url", "url", _reader)

                    // $mask0 = $mask0 and (1 shl 30).inv()
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                // Index 31 is the sign bit, so clearing it means masking with 0x7fffffff; this is
                // the last key that fits in mask0.
                31 -> {
                    // voteId
                    voteId = intAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("voteId", "vote_id", _reader)

                    // $mask0 = $mask0 and (1 shl 31).inv()
                    mask0 = mask0 and 0x7fffffff
                }
                // The 33rd key spills into mask1, where only bit 0 is ever cleared.
                32 -> {
                    // voteUrl
                    voteUrl = stringAdapter.fromJson(_reader)
                            ?: throw Util.unexpectedNull("voteUrl", "vote_url", _reader)

                    // $mask1 = $mask1 and (1 shl 0).inv()
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // An unrecognised key is consumed name and value together so the reader is
                    // positioned at the next member, and it leaves both masks untouched.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // mask0 is 0 only when all keys with indexes 0 to 31 were seen, and mask1 is 0xfffffffe
        // (-2) only when vote_url cleared bit 0 while its unused higher bits stayed set; together
        // they mean every non-nullable local holds a decoded non-null value, so the casts below
        // succeed.
        if (mask0 == 0 && mask1 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return MediaAudioDataBean.Hour24(
                    adTag = adTag as String,
                    audioUrl = audioUrl as String,
                    canComment = canComment as Int,
                    canSupport = canSupport as Int,
                    classIcon = classIcon as String,
                    classId = classId as String,
                    className = className as String,
                    commentNumber = commentNumber as Int,
                    content = content as String,
                    description = description as String,
                    iconLike = iconLike,
                    iconLiked = iconLiked,
                    initialId = initialId as String,
                    isGoushou = isGoushou as Int,
                    isMedia = isMedia as Int,
                    newsType = newsType as Int,
                    notJumpNews = notJumpNews as Int,
                    orgId = orgId as Int,
                    originality = originality,
                    pic = pic as String,
                    pictureUrl = pictureUrl as String,
                    publishTime = publishTime as Int,
                    readNumber = readNumber as Int,
                    supportNumber = supportNumber as Int,
                    specialTopicName = specialTopicName,
                    thumbPictures = thumbPictures as List<Any>,
                    tid = tid as String,
                    title = title as String,
                    type = type as Int,
                    uiType = uiType as Int,
                    url = url as String,
                    voteId = voteId as Int,
                    voteUrl = voteUrl as String
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor for any non-present parameter
            // with a default value
            @Suppress("UNCHECKED_CAST", "unused", "USELESS_CAST")
            val localConstructor: Constructor<MediaAudioDataBean.Hour24> =
                    this.constructorRef ?:
                    MediaAudioDataBean.Hour24::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java,
                    List::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order, then come the two masks, where a
            // set bit tells the constructor to replace that argument with its declared default,
            // and then null for the trailing parameter whose type is the marker class named in the
            // lookup above.
            return localConstructor.newInstance(
                    adTag,
                    audioUrl,
                    canComment,
                    canSupport,
                    classIcon,
                    classId,
                    className,
                    commentNumber,
                    content,
                    description,
                    iconLike,
                    iconLiked,
                    initialId,
                    isGoushou,
                    isMedia,
                    newsType,
                    notJumpNews,
                    orgId,
                    originality,
                    pic,
                    pictureUrl,
                    publishTime,
                    readNumber,
                    supportNumber,
                    specialTopicName,
                    thumbPictures,
                    tid,
                    title,
                    type,
                    uiType,
                    url,
                    voteId,
                    voteUrl,
                    mask0,
                    mask1,
                    null
            )
        }
    }

    /**
     * A null Hour24 is rejected outright; nullSafe() wrapping is how a null is written instead.
     * Each property goes through the adapter that reads it. Output written with serializeNulls
     * enabled contains all 33 keys and so reads back through the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: MediaAudioDataBean.Hour24?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ad_tag")
        stringAdapter.toJson(writer, value.adTag)
        writer.name("audioUrl")
        stringAdapter.toJson(writer, value.audioUrl)
        writer.name("can_comment")
        intAdapter.toJson(writer, value.canComment)
        writer.name("can_support")
        intAdapter.toJson(writer, value.canSupport)
        writer.name("class_icon")
        stringAdapter.toJson(writer, value.classIcon)
        writer.name("class_id")
        stringAdapter.toJson(writer, value.classId)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("comment_number")
        intAdapter.toJson(writer, value.commentNumber)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("icon_like")
        // With serializeNulls off, Moshi's JsonWriter drops the name together with a null value,
        // so the four nullable keys may be missing from the output.
        nullableStringAdapter.toJson(writer, value.iconLike)
        writer.name("icon_liked")
        nullableStringAdapter.toJson(writer, value.iconLiked)
        writer.name("initial_id")
        stringAdapter.toJson(writer, value.initialId)
        writer.name("is_goushou")
        intAdapter.toJson(writer, value.isGoushou)
        writer.name("is_media")
        intAdapter.toJson(writer, value.isMedia)
        writer.name("news_type")
        intAdapter.toJson(writer, value.newsType)
        writer.name("not_jump_news")
        intAdapter.toJson(writer, value.notJumpNews)
        writer.name("org_id")
        intAdapter.toJson(writer, value.orgId)
        writer.name("originality")
        nullableStringAdapter.toJson(writer, value.originality)
        writer.name("pic")
        stringAdapter.toJson(writer, value.pic)
        writer.name("picture_url")
        stringAdapter.toJson(writer, value.pictureUrl)
        writer.name("publish_time")
        intAdapter.toJson(writer, value.publishTime)
        writer.name("read_number")
        intAdapter.toJson(writer, value.readNumber)
        writer.name("support_number")
        intAdapter.toJson(writer, value.supportNumber)
        writer.name("special_topic_name")
        nullableStringAdapter.toJson(writer, value.specialTopicName)
        writer.name("thumb_pictures")
        // The list's elements are written by the Any adapter according to their runtime types.
        listAdapter.toJson(writer, value.thumbPictures)
        writer.name("tid")
        stringAdapter.toJson(writer, value.tid)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("ui_type")
        intAdapter.toJson(writer, value.uiType)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("vote_id")
        intAdapter.toJson(writer, value.voteId)
        writer.name("vote_url")
        stringAdapter.toJson(writer, value.voteUrl)
        writer.endObject()
    }

    /**
     * Capacity 47 is the exact result length: 21 characters of prefix, 25 for
     * "MediaAudioDataBean.Hour24", 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("MediaAudioDataBean.Hour24").append(')')
    }
}
