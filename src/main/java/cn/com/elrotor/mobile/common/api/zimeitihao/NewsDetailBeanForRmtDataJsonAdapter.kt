/*
 * Converts the detail payload of a news item between JSON and NewsDetailBeanForRmtData using
 * Moshi. A key table decides which JSON names are recognised. fromJson walks the object once,
 * sends each matched key by its table index to one of the shared field adapters, keeps the results
 * in locals, and then builds the data object in a single constructor call. toJson goes the other
 * way and writes the same keys in the same order. The table order, the index branches and the
 * literal names written out are separate, so all three must be changed together when a field is
 * added, removed or renamed.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NewsDetailBeanForRmtDataJsonAdapter(moshi: Moshi) : JsonAdapter<NewsDetailBeanForRmtData>() {
    /**
     * A key's position in this list is the number selectName returns, so index 0 is "author" and
     * index 58 is "entrance". Inserting a key anywhere shifts every later branch in fromJson.
     * Matching is on the exact JSON name, so "ad" (33) fills adList and "entrance" (58) fills
     * detailEntrance even though the property names differ.
     */
    private val optionNames: JsonReader.Options = JsonReader.Options.of(
        "author",
        "can_comment",
        "can_support",
        "class_id",
        "class_name",
        "comment_number",
        "content_base64",
        "text_content_base64",
        "content_images",
        "description",
        "editor",
        "file",
        "h5_content",
        "css_type",
        "is_collect",
        "news_type",
        "originality",
        "picture_url",
        "publish_time",
        "pv",
        "share_desc",
        "share_img",
        "source",
        "special_topic_name",
        "support_number",
        "tid",
        "title",
        "url",
        "version",
        "wx_content_base64",
        "icon_like",
        "icon_liked",
        "huati",
        "ad",
        "editor_text",
        "tuji",
        "read_number",
        "read_string",
        "is_goushou",
        "channel_id",
        "channel_type",
        "channel_name",
        "content_audio",
        "content_video",
        "video",
        "is_media",
        "media",
        "is_topic",
        "topic",
        "is_theme",
        "theme",
        "tuji_info",
        "vote",
        "ai_summary",
        "ai_summary_notice",
        "ai_question",
        "related_title",
        "can_ask",
        "entrance"
    )

    /**
     * One String adapter serves every text field. The last argument is only the property name
     * Moshi uses when it reports a lookup problem; it does not limit the adapter to author.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "author")

    /**
     * Asking for the boxed Integer type rather than primitive int gives Moshi's null-safe number
     * adapter. A JSON null for a field such as can_comment therefore decodes to null instead of
     * failing. All the Int fields share this one adapter.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "canComment")

    /**
     * The elements have no declared type, so Moshi's Object adapter builds them as maps, lists,
     * strings, booleans or Doubles. A JSON 3 inside content_images therefore arrives as 3.0. The
     * five untyped list fields content_images, file, huati, content_audio and content_video all
     * share this adapter.
     */
    private val listAdapter: JsonAdapter<List<Any>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "contentImages")

    /**
     * Boxed Long, used only for publish_time. Numbers beyond the Int range fit here where
     * integerAdapter would reject them, and a JSON null yields null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "publishTime")

    /**
     * Unlike listAdapter, this typed list hands each element to the adapter Moshi resolves for Ad,
     * so the elements arrive as Ad objects rather than maps.
     */
    private val adListAdapter: JsonAdapter<List<Ad>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Ad::class.java), emptySet(), "adList")

    private val tujiAdapter: JsonAdapter<List<TujiForRmt>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TujiForRmt::class.java), emptySet(), "tuji")

    /**
     * Each nested object field gets its own adapter, resolved once when this adapter is built. If
     * Moshi cannot find an adapter for one of these types, construction throws, not the first
     * parse.
     */
    private val videoAdapter: JsonAdapter<NewsDetailVideo?> = moshi.adapter(NewsDetailVideo::class.java, emptySet(), "video")

    private val mediaAdapter: JsonAdapter<Media?> = moshi.adapter(Media::class.java, emptySet(), "media")

    private val topicAdapter: JsonAdapter<NewsDetailTopic?> = moshi.adapter(NewsDetailTopic::class.java, emptySet(), "topic")

    private val themeAdapter: JsonAdapter<Theme?> = moshi.adapter(Theme::class.java, emptySet(), "theme")

    private val voteAdapter: JsonAdapter<Vote?> = moshi.adapter(Vote::class.java, emptySet(), "vote")

    private val entranceAdapter: JsonAdapter<DetailEntrance?> = moshi.adapter(DetailEntrance::class.java, emptySet(), "detailEntrance")

    /**
     * Every local starts as null and changes only when its key is seen, so an absent key leaves
     * the property null. If a key appears twice, the later value wins because the assignment
     * simply runs again. No field is required, so an empty object {} yields a data object whose
     * properties are all null.
     */
    override fun fromJson(reader: JsonReader): NewsDetailBeanForRmtData {
        var author: String? = null
        var canComment: Int? = null
        var canSupport: Int? = null
        var classId: String? = null
        var className: String? = null
        var commentNumber: Int? = null
        var contentBase64: String? = null
        var textContentBase64: String? = null
        var contentImages: List<Any>? = null
        var description: String? = null
        var editor: String? = null
        var file: List<Any>? = null
        var h5Content: String? = null
        var cssType: Int? = null
        var isCollect: Int? = null
        var newsType: Int? = null
        var originality: String? = null
        var pictureUrl: String? = null
        var publishTime: Long? = null
        var pv: String? = null
        var shareDesc: String? = null
        var shareImg: String? = null
        var source: String? = null
        var specialTopicName: String? = null
        var supportNumber: Int? = null
        var tid: String? = null
        var title: String? = null
        var url: String? = null
        var version: String? = null
        var wxContentBase64: String? = null
        var iconLike: String? = null
        var iconLiked: String? = null
        var huati: List<Any>? = null
        var adList: List<Ad>? = null
        var editorText: String? = null
        var tuji: List<TujiForRmt>? = null
        var readNumber: Int? = null
        var readString: String? = null
        var isGoushou: Int? = null
        var channelId: String? = null
        var channelType: String? = null
        var channelName: String? = null
        var contentAudio: List<Any>? = null
        var contentVideo: List<Any>? = null
        var video: NewsDetailVideo? = null
        var isMedia: Int? = null
        var media: Media? = null
        var isTopic: Int? = null
        var topic: NewsDetailTopic? = null
        var isTheme: Int? = null
        var theme: Theme? = null
        var tujiInfo: String? = null
        var vote: Vote? = null
        var aiSummary: Int? = null
        var aiSummaryNotice: String? = null
        var aiQuestion: Int? = null
        var relatedTitle: String? = null
        var canAsk: String? = null
        var detailEntrance: DetailEntrance? = null
        // beginObject throws if the current token is not an object, for example when this position
        // holds a JSON array or string.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name against the prepared table and returns its index,
            // or -1 when the name is not in it.
            when (reader.selectName(optionNames)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped first
                    // and then its whole value, nested objects included. Extra keys are dropped
                    // this way instead of stopping the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    author = stringAdapter.fromJson(reader)
                }
                1 -> {
                    canComment = integerAdapter.fromJson(reader)
                }
                2 -> {
                    canSupport = integerAdapter.fromJson(reader)
                }
                3 -> {
                    classId = stringAdapter.fromJson(reader)
                }
                4 -> {
                    className = stringAdapter.fromJson(reader)
                }
                5 -> {
                    commentNumber = integerAdapter.fromJson(reader)
                }
                6 -> {
                    contentBase64 = stringAdapter.fromJson(reader)
                }
                7 -> {
                    textContentBase64 = stringAdapter.fromJson(reader)
                }
                8 -> {
                    contentImages = listAdapter.fromJson(reader)
                }
                9 -> {
                    description = stringAdapter.fromJson(reader)
                }
                10 -> {
                    editor = stringAdapter.fromJson(reader)
                }
                11 -> {
                    file = listAdapter.fromJson(reader)
                }
                12 -> {
                    h5Content = stringAdapter.fromJson(reader)
                }
                13 -> {
                    cssType = integerAdapter.fromJson(reader)
                }
                14 -> {
                    isCollect = integerAdapter.fromJson(reader)
                }
                15 -> {
                    newsType = integerAdapter.fromJson(reader)
                }
                16 -> {
                    originality = stringAdapter.fromJson(reader)
                }
                17 -> {
                    pictureUrl = stringAdapter.fromJson(reader)
                }
                18 -> {
                    // publish_time goes through longAdapter, so a fractional number such as 1.5
                    // throws instead of being rounded.
                    publishTime = longAdapter.fromJson(reader)
                }
                19 -> {
                    pv = stringAdapter.fromJson(reader)
                }
                20 -> {
                    shareDesc = stringAdapter.fromJson(reader)
                }
                21 -> {
                    shareImg = stringAdapter.fromJson(reader)
                }
                22 -> {
                    source = stringAdapter.fromJson(reader)
                }
                23 -> {
                    specialTopicName = stringAdapter.fromJson(reader)
                }
                24 -> {
                    supportNumber = integerAdapter.fromJson(reader)
                }
                25 -> {
                    tid = stringAdapter.fromJson(reader)
                }
                26 -> {
                    title = stringAdapter.fromJson(reader)
                }
                27 -> {
                    url = stringAdapter.fromJson(reader)
                }
                28 -> {
                    version = stringAdapter.fromJson(reader)
                }
                29 -> {
                    wxContentBase64 = stringAdapter.fromJson(reader)
                }
                30 -> {
                    iconLike = stringAdapter.fromJson(reader)
                }
                31 -> {
                    iconLiked = stringAdapter.fromJson(reader)
                }
                32 -> {
                    huati = listAdapter.fromJson(reader)
                }
                33 -> {
                    adList = adListAdapter.fromJson(reader)
                }
                34 -> {
                    editorText = stringAdapter.fromJson(reader)
                }
                35 -> {
                    tuji = tujiAdapter.fromJson(reader)
                }
                36 -> {
                    readNumber = integerAdapter.fromJson(reader)
                }
                37 -> {
                    readString = stringAdapter.fromJson(reader)
                }
                38 -> {
                    isGoushou = integerAdapter.fromJson(reader)
                }
                39 -> {
                    channelId = stringAdapter.fromJson(reader)
                }
                40 -> {
                    channelType = stringAdapter.fromJson(reader)
                }
                41 -> {
                    channelName = stringAdapter.fromJson(reader)
                }
                42 -> {
                    contentAudio = listAdapter.fromJson(reader)
                }
                43 -> {
                    contentVideo = listAdapter.fromJson(reader)
                }
                44 -> {
                    video = videoAdapter.fromJson(reader)
                }
                45 -> {
                    isMedia = integerAdapter.fromJson(reader)
                }
                46 -> {
                    media = mediaAdapter.fromJson(reader)
                }
                47 -> {
                    isTopic = integerAdapter.fromJson(reader)
                }
                48 -> {
                    topic = topicAdapter.fromJson(reader)
                }
                49 -> {
                    isTheme = integerAdapter.fromJson(reader)
                }
                50 -> {
                    theme = themeAdapter.fromJson(reader)
                }
                51 -> {
                    tujiInfo = stringAdapter.fromJson(reader)
                }
                52 -> {
                    vote = voteAdapter.fromJson(reader)
                }
                53 -> {
                    aiSummary = integerAdapter.fromJson(reader)
                }
                54 -> {
                    aiSummaryNotice = stringAdapter.fromJson(reader)
                }
                55 -> {
                    aiQuestion = integerAdapter.fromJson(reader)
                }
                56 -> {
                    relatedTitle = stringAdapter.fromJson(reader)
                }
                57 -> {
                    canAsk = stringAdapter.fromJson(reader)
                }
                // This is the last index in the table. A key added to optionNames also needs a
                // branch here. Without one, its name is consumed but its value is never read, and
                // the next selectName round fails because the reader sits on a value.
                58 -> {
                    detailEntrance = entranceAdapter.fromJson(reader)
                }
            }
        }
        // endObject checks for the closing brace. It must come after the loop and before the
        // return, so that an enclosing adapter finds the reader just past this object.
        reader.endObject()
        // Named arguments tie each local to its property, so reordering the constructor cannot
        // swap values of the same type, such as the many String fields.
        return NewsDetailBeanForRmtData(
            author = author,
            canComment = canComment,
            canSupport = canSupport,
            classId = classId,
            className = className,
            commentNumber = commentNumber,
            contentBase64 = contentBase64,
            textContentBase64 = textContentBase64,
            contentImages = contentImages,
            description = description,
            editor = editor,
            file = file,
            h5Content = h5Content,
            cssType = cssType,
            isCollect = isCollect,
            newsType = newsType,
            originality = originality,
            pictureUrl = pictureUrl,
            publishTime = publishTime,
            pv = pv,
            shareDesc = shareDesc,
            shareImg = shareImg,
            source = source,
            specialTopicName = specialTopicName,
            supportNumber = supportNumber,
            tid = tid,
            title = title,
            url = url,
            version = version,
            wxContentBase64 = wxContentBase64,
            iconLike = iconLike,
            iconLiked = iconLiked,
            huati = huati,
            adList = adList,
            editorText = editorText,
            tuji = tuji,
            readNumber = readNumber,
            readString = readString,
            isGoushou = isGoushou,
            channelId = channelId,
            channelType = channelType,
            channelName = channelName,
            contentAudio = contentAudio,
            contentVideo = contentVideo,
            video = video,
            isMedia = isMedia,
            media = media,
            isTopic = isTopic,
            topic = topic,
            isTheme = isTheme,
            theme = theme,
            tujiInfo = tujiInfo,
            vote = vote,
            aiSummary = aiSummary,
            aiSummaryNotice = aiSummaryNotice,
            aiQuestion = aiQuestion,
            relatedTitle = relatedTitle,
            canAsk = canAsk,
            detailEntrance = detailEntrance
        )
    }

    /**
     * Writes every property under the same key names fromJson reads, in table order, so output
     * from this method can be parsed back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: NewsDetailBeanForRmtData?) {
        // A null value has no object to open, so it is refused here. Wrapping the adapter with
        // nullSafe() handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is emitted, including those whose value is null. Moshi's writer drops a name
        // whose value is null unless serializeNulls is on, so by default only the set fields
        // appear in the output.
        writer.beginObject()
        // Each name call must be followed by exactly one value write. The field adapter provides
        // it, null included.
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)

        writer.name("can_comment")
        integerAdapter.toJson(writer, value_.canComment)

        writer.name("can_support")
        integerAdapter.toJson(writer, value_.canSupport)

        writer.name("class_id")
        stringAdapter.toJson(writer, value_.classId)

        writer.name("class_name")
        stringAdapter.toJson(writer, value_.className)

        writer.name("comment_number")
        integerAdapter.toJson(writer, value_.commentNumber)

        writer.name("content_base64")
        stringAdapter.toJson(writer, value_.contentBase64)

        writer.name("text_content_base64")
        stringAdapter.toJson(writer, value_.textContentBase64)

        writer.name("content_images")
        listAdapter.toJson(writer, value_.contentImages)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.name("editor")
        stringAdapter.toJson(writer, value_.editor)

        writer.name("file")
        listAdapter.toJson(writer, value_.file)

        writer.name("h5_content")
        stringAdapter.toJson(writer, value_.h5Content)

        writer.name("css_type")
        integerAdapter.toJson(writer, value_.cssType)

        writer.name("is_collect")
        integerAdapter.toJson(writer, value_.isCollect)

        writer.name("news_type")
        integerAdapter.toJson(writer, value_.newsType)

        writer.name("originality")
        stringAdapter.toJson(writer, value_.originality)

        writer.name("picture_url")
        stringAdapter.toJson(writer, value_.pictureUrl)

        writer.name("publish_time")
        longAdapter.toJson(writer, value_.publishTime)

        writer.name("pv")
        stringAdapter.toJson(writer, value_.pv)

        writer.name("share_desc")
        stringAdapter.toJson(writer, value_.shareDesc)

        writer.name("share_img")
        stringAdapter.toJson(writer, value_.shareImg)

        writer.name("source")
        stringAdapter.toJson(writer, value_.source)

        writer.name("special_topic_name")
        stringAdapter.toJson(writer, value_.specialTopicName)

        writer.name("support_number")
        integerAdapter.toJson(writer, value_.supportNumber)

        writer.name("tid")
        stringAdapter.toJson(writer, value_.tid)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)

        writer.name("version")
        stringAdapter.toJson(writer, value_.version)

        writer.name("wx_content_base64")
        stringAdapter.toJson(writer, value_.wxContentBase64)

        writer.name("icon_like")
        stringAdapter.toJson(writer, value_.iconLike)

        writer.name("icon_liked")
        stringAdapter.toJson(writer, value_.iconLiked)

        writer.name("huati")
        listAdapter.toJson(writer, value_.huati)

        // adList is written back under the key "ad", which is the key fromJson reads, so the field
        // survives a round trip.
        writer.name("ad")
        adListAdapter.toJson(writer, value_.adList)

        writer.name("editor_text")
        stringAdapter.toJson(writer, value_.editorText)

        writer.name("tuji")
        tujiAdapter.toJson(writer, value_.tuji)

        writer.name("read_number")
        integerAdapter.toJson(writer, value_.readNumber)

        writer.name("read_string")
        stringAdapter.toJson(writer, value_.readString)

        writer.name("is_goushou")
        integerAdapter.toJson(writer, value_.isGoushou)

        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channelId)

        writer.name("channel_type")
        stringAdapter.toJson(writer, value_.channelType)

        writer.name("channel_name")
        stringAdapter.toJson(writer, value_.channelName)

        writer.name("content_audio")
        listAdapter.toJson(writer, value_.contentAudio)

        writer.name("content_video")
        listAdapter.toJson(writer, value_.contentVideo)

        writer.name("video")
        videoAdapter.toJson(writer, value_.video)

        writer.name("is_media")
        integerAdapter.toJson(writer, value_.isMedia)

        writer.name("media")
        mediaAdapter.toJson(writer, value_.media)

        writer.name("is_topic")
        integerAdapter.toJson(writer, value_.isTopic)

        writer.name("topic")
        topicAdapter.toJson(writer, value_.topic)

        writer.name("is_theme")
        integerAdapter.toJson(writer, value_.isTheme)

        writer.name("theme")
        themeAdapter.toJson(writer, value_.theme)

        writer.name("tuji_info")
        stringAdapter.toJson(writer, value_.tujiInfo)

        writer.name("vote")
        voteAdapter.toJson(writer, value_.vote)

        writer.name("ai_summary")
        integerAdapter.toJson(writer, value_.aiSummary)

        writer.name("ai_summary_notice")
        stringAdapter.toJson(writer, value_.aiSummaryNotice)

        writer.name("ai_question")
        integerAdapter.toJson(writer, value_.aiQuestion)

        writer.name("related_title")
        stringAdapter.toJson(writer, value_.relatedTitle)

        writer.name("can_ask")
        stringAdapter.toJson(writer, value_.canAsk)

        // detailEntrance goes out as "entrance", the last key, matching index 58 in the table.
        writer.name("entrance")
        entranceAdapter.toJson(writer, value_.detailEntrance)

        // Closes the object begun at the top. The writer throws if a name has been written without
        // a value.
        writer.endObject()
    }

    /**
     * This label only shows up where the adapter is printed, such as in logs or while debugging.
     */
    override fun toString(): String = "GeneratedJsonAdapter(NewsDetailBeanForRmtData)"
}
