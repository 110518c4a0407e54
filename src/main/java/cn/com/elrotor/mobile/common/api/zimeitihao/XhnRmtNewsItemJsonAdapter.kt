/*
 * Reads and writes an XhnRmtNewsItem as a JSON object with Moshi, mapping 57 snake_case JSON names
 * to the item's properties. fromJson matches each name against one shared options table, stores
 * the value in a local variable, and records which properties appeared in two int bit masks. When
 * every property appeared, it calls the primary constructor. Otherwise it calls a constructor that
 * takes the masks, found by reflection and cached, so absent properties get their declared
 * defaults. toJson writes every property back under the same names and in the same order.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.mobile.common.api.zimeitihao.Collection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Turns JSON objects into XhnRmtNewsItem and back. Every nested type is handled by an adapter
 * taken from the Moshi instance passed in, so that instance's configuration decides how nested
 * values are read and written.
 */
class XhnRmtNewsItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<XhnRmtNewsItem>() {
  /**
   * The position of each name here is the index that selectName returns. That index picks the
   * branch in fromJson and the mask bit the branch clears. A name must not be reordered, inserted
   * or removed without renumbering those branches and bits to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_tag", "class_icon", "class_id",
      "class_name", "source", "comment_number", "description", "content", "live", "news_type",
      "picture_url", "publish_time", "pushtime", "read_number", "content_base64", "short_video",
      "support_number", "media_id", "tid", "title", "keyword", "title_tag", "bottom_tag", "topic",
      "ui_type", "url", "video", "tuji", "data", "thumb_pictures", "jump_data", "author", "editor",
      "editor_text", "collection", "collection_id", "collection_title", "collection_url", "is_media",
      "tag_type", "is_goushou", "media", "is_more", "more_url", "can_support", "can_comment",
      "icon_like", "icon_liked", "theme", "vote", "not_jump_news", "is_hot", "can_ask", "originality",
      "special_topic_name", "tag_name", "hit_content")

  /**
   * This one adapter serves every String property, not only adTag.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adTag")

  private val liveAdapter: JsonAdapter<Live> = moshi.adapter(Live::class.java, emptySet(), "live")

  /**
   * Uses the boxed Long type so the property can hold null. publishTime and pushtime share it.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "publishTime")

  /**
   * The element type is Any, so list entries come back as whatever generic values Moshi produces
   * for them, not as a model type.
   */
  private val shortVideoAdapter: JsonAdapter<List<Any>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "shortVideo")

  /**
   * Serves both titleTag and bottomTag.
   */
  private val titleTagAdapter: JsonAdapter<TitleTag> = moshi.adapter(TitleTag::class.java,
      emptySet(), "titleTag")

  private val topicAdapter: JsonAdapter<Topic> = moshi.adapter(Topic::class.java, emptySet(),
      "topic")

  private val videoAdapter: JsonAdapter<Video> = moshi.adapter(Video::class.java, emptySet(),
      "video")

  private val tujiListAdapter: JsonAdapter<List<TuJi>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TuJi::class.java), emptySet(),
      "tuji")

  /**
   * The elements are XhnRmtNewsItem again, so each entry of a data array is read by an adapter of
   * this kind and may contain its own data array, as deep as the input goes.
   */
  private val dataListAdapter: JsonAdapter<List<XhnRmtNewsItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, XhnRmtNewsItem::class.java),
      emptySet(), "data")

  private val thumbPicturesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "thumbPictures")

  private val collectionAdapter: JsonAdapter<Collection> =
      moshi.adapter(Collection::class.java, emptySet(), "collection")

  /**
   * Uses the boxed Int so tagType can be null.
   */
  private val tagTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "tagType")

  private val mediaAdapter: JsonAdapter<XinHuNanHaoRecommendItem> =
      moshi.adapter(XinHuNanHaoRecommendItem::class.java, emptySet(), "media")

  private val themeAdapter: JsonAdapter<ThemeContentData> =
      moshi.adapter(ThemeContentData::class.java, emptySet(), "theme")

  private val voteAdapter: JsonAdapter<Vote> = moshi.adapter(Vote::class.java, emptySet(), "vote")

  @Volatile
  private var constructorRef: Constructor<XhnRmtNewsItem>? = null

  /**
   * 36 is only the starting capacity of the builder.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("XhnRmtNewsItem").append(')')
    }

  /**
   * Fails on a value that is not a JSON object, because beginObject expects one. Unknown names are
   * skipped, and a repeated name overwrites the earlier value. For each property, JSON null and an
   * absent key are different cases: null clears the property's mask bit and is passed on as null,
   * while absence keeps the bit set so the class default applies.
   */
  override fun fromJson(reader: JsonReader): XhnRmtNewsItem {
    var adTag: String? = null
    var classIcon: String? = null
    var classId: String? = null
    var className: String? = null
    var source: String? = null
    var commentNumber: String? = null
    var description: String? = null
    var content: String? = null
    var live: Live? = null
    var newsType: String? = null
    var pictureUrl: String? = null
    var publishTime: Long? = null
    var pushtime: Long? = null
    var readNumber: String? = null
    var contentBase64: String? = null
    var shortVideo: List<Any>? = null
    var supportNumber: String? = null
    var mediaId: String? = null
    var tid: String? = null
    var title: String? = null
    var keyword: String? = null
    var titleTag: TitleTag? = null
    var bottomTag: TitleTag? = null
    var topic: Topic? = null
    var uiType: String? = null
    var url: String? = null
    var video: Video? = null
    var tuji: List<TuJi>? = null
    var data: List<XhnRmtNewsItem>? = null
    var thumbPictures: List<String>? = null
    var jumpData: String? = null
    var author: String? = null
    var editor: String? = null
    var editorText: String? = null
    var collection: Collection? = null
    var collectionId: String? = null
    var collectionTitle: String? = null
    var collectionUrl: String? = null
    var isMedia: String? = null
    var tagType: Int? = null
    var isGoushou: String? = null
    var media: XinHuNanHaoRecommendItem? = null
    var isMore: String? = null
    var moreUrl: String? = null
    var canSupport: String? = null
    var canComment: String? = null
    var iconLike: String? = null
    var iconLiked: String? = null
    var theme: ThemeContentData? = null
    var vote: Vote? = null
    var notJumpNews: String? = null
    var isHot: String? = null
    var canAsk: String? = null
    var originality: String? = null
    var specialTopicName: String? = null
    var tagName: String? = null
    var hitContent: String? = null
    // Every bit starts set, meaning "not seen". Option index i maps to bit i of mask0 for indexes
    // 0 to 31, and to bit i minus 32 of mask1 for indexes 32 to 56.
    var mask0 = -1
    var mask1 = -1
    // Must run before the loop. The matching endObject after the loop needs the whole object
    // consumed.
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index of the next name in options, or -1 when the name is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the value of an unknown name so the reader moves on to the next name.
          reader.skipValue()
        }
        0 -> {
          adTag = stringAdapter.fromJson(reader)
          // Index 0 clears bit 0. Starting from -1 (0xffffffff), the mask becomes 0xfffffffe. Each
          // branch below clears its own bit with the constant that is all ones except that bit.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          classIcon = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          classId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          className = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          source = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          commentNumber = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          description = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          content = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          live = liveAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          newsType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          pictureUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // Index 11 clears bit 11. 0xfffff7ff is every bit except 1 shl 11, which is 0x800.
          publishTime = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          pushtime = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          readNumber = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          contentBase64 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          shortVideo = shortVideoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          supportNumber = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          mediaId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          tid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          keyword = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          titleTag = titleTagAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          bottomTag = titleTagAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          topic = topicAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          uiType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          video = videoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          tuji = tujiListAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          data = dataListAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          thumbPictures = thumbPicturesAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          jumpData = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          author = stringAdapter.fromJson(reader)
          // Index 31 is the sign bit, so the constant is 0x7fffffff. This is the last index that
          // mask0 holds.
          mask0 = mask0 and 0x7fffffff.toInt()
        }
        32 -> {
          editor = stringAdapter.fromJson(reader)
          // Index 32 starts mask1 at bit 0, so the constants repeat the mask0 series from the
          // beginning.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          editorText = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          collection = collectionAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          collectionId = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          collectionTitle = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        37 -> {
          collectionUrl = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          isMedia = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        39 -> {
          tagType = tagTypeAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        40 -> {
          isGoushou = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffeff.toInt()
        }
        41 -> {
          media = mediaAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        42 -> {
          isMore = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        43 -> {
          moreUrl = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        44 -> {
          canSupport = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffefff.toInt()
        }
        45 -> {
          canComment = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffdfff.toInt()
        }
        46 -> {
          iconLike = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffbfff.toInt()
        }
        47 -> {
          iconLiked = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffff7fff.toInt()
        }
        48 -> {
          theme = themeAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffeffff.toInt()
        }
        49 -> {
          vote = voteAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffdffff.toInt()
        }
        50 -> {
          notJumpNews = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffbffff.toInt()
        }
        51 -> {
          isHot = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfff7ffff.toInt()
        }
        52 -> {
          canAsk = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffefffff.toInt()
        }
        53 -> {
          originality = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffdfffff.toInt()
        }
        54 -> {
          specialTopicName = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffbfffff.toInt()
        }
        55 -> {
          tagName = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xff7fffff.toInt()
        }
        56 -> {
          hitContent = stringAdapter.fromJson(reader)
          // The last option, index 56, is bit 24 of mask1. Bits 25 to 31 of mask1 are never
          // cleared.
          mask1 = mask1 and 0xfeffffff.toInt()
        }
      }
    }
    // Consumes the closing brace. Without it the reader would be left inside this object.
    reader.endObject()
    // Every property was present, so the primary constructor can be used directly.
    if (mask0 == 0x0 && mask1 == 0xfe000000.toInt()) {
      // Reached only when every one of the 57 names was read. mask0 is then 0, and mask1 keeps
      // only its unused bits 25 to 31, which is 0xfe000000. If even one name is missing, for
      // example hitContent, mask1 is 0xff000000 and the reflective path is taken instead.
      return XhnRmtNewsItem(
        adTag = adTag,
        classIcon = classIcon,
        classId = classId,
        className = className,
        source = source,
        commentNumber = commentNumber,
        description = description,
        content = content,
        live = live,
        newsType = newsType,
        pictureUrl = pictureUrl,
        publishTime = publishTime,
        pushtime = pushtime,
        readNumber = readNumber,
        contentBase64 = contentBase64,
        shortVideo = shortVideo,
        supportNumber = supportNumber,
        mediaId = mediaId,
        tid = tid,
        title = title,
        keyword = keyword,
        titleTag = titleTag,
        bottomTag = bottomTag,
        topic = topic,
        uiType = uiType,
        url = url,
        video = video,
        tuji = tuji,
        data = data,
        thumbPictures = thumbPictures,
        jumpData = jumpData,
        author = author,
        editor = editor,
        editorText = editorText,
        collection = collection,
        collectionId = collectionId,
        collectionTitle = collectionTitle,
        collectionUrl = collectionUrl,
        isMedia = isMedia,
        tagType = tagType,
        isGoushou = isGoushou,
        media = media,
        isMore = isMore,
        moreUrl = moreUrl,
        canSupport = canSupport,
        canComment = canComment,
        iconLike = iconLike,
        iconLiked = iconLiked,
        theme = theme,
        vote = vote,
        notJumpNews = notJumpNews,
        isHot = isHot,
        canAsk = canAsk,
        originality = originality,
        specialTopicName = specialTopicName,
        tagName = tagName,
        hitContent = hitContent,
      )
    } else {
      // Some properties were absent: use the synthetic defaults constructor with the bit masks.
      val localConstructor: Constructor<XhnRmtNewsItem> = this.constructorRef ?:
          XhnRmtNewsItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Live::class.java, String::class.java,
          String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
          String::class.java, String::class.java, List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          TitleTag::class.java, TitleTag::class.java, Topic::class.java, String::class.java,
          String::class.java, Video::class.java, List::class.java, List::class.java,
          List::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Collection::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          XinHuNanHaoRecommendItem::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          ThemeContentData::class.java, Vote::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Pass the 57 values in declaration order, followed by the two masks and a null for the
      // marker parameter. For each property whose mask bit is still set, the constructor ignores
      // the null passed here and uses the class default. The lookup just above needs every
      // parameter type in exactly this order, with the masks as primitive ints. Any exception the
      // constructor throws reaches the caller wrapped by reflection.
      return localConstructor.newInstance(
        adTag,
        classIcon,
        classId,
        className,
        source,
        commentNumber,
        description,
        content,
        live,
        newsType,
        pictureUrl,
        publishTime,
        pushtime,
        readNumber,
        contentBase64,
        shortVideo,
        supportNumber,
        mediaId,
        tid,
        title,
        keyword,
        titleTag,
        bottomTag,
        topic,
        uiType,
        url,
        video,
        tuji,
        data,
        thumbPictures,
        jumpData,
        author,
        editor,
        editorText,
        collection,
        collectionId,
        collectionTitle,
        collectionUrl,
        isMedia,
        tagType,
        isGoushou,
        media,
        isMore,
        moreUrl,
        canSupport,
        canComment,
        iconLike,
        iconLiked,
        theme,
        vote,
        notJumpNews,
        isHot,
        canAsk,
        originality,
        specialTopicName,
        tagName,
        hitContent,
        mask0,
        mask1,
        null
      )
    }
  }

  /**
   * Writes the properties in the same order as the options table, and writes every property even
   * when its value is null. Whether a null value appears in the output depends on the writer, not
   * on this method.
   */
  override fun toJson(writer: JsonWriter, value_: XhnRmtNewsItem?) {
    // Null is refused here. A nullable value has to go through a nullSafe wrapper of this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The JSON names below must match the options table, or written output will not read back into
    // the same properties.
    writer.beginObject()
    writer.name("ad_tag")
    stringAdapter.toJson(writer, value_.adTag)
    writer.name("class_icon")
    stringAdapter.toJson(writer, value_.classIcon)
    writer.name("class_id")
    stringAdapter.toJson(writer, value_.classId)
    writer.name("class_name")
    stringAdapter.toJson(writer, value_.className)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("comment_number")
    stringAdapter.toJson(writer, value_.commentNumber)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("live")
    liveAdapter.toJson(writer, value_.live)
    writer.name("news_type")
    stringAdapter.toJson(writer, value_.newsType)
    writer.name("picture_url")
    stringAdapter.toJson(writer, value_.pictureUrl)
    writer.name("publish_time")
    longAdapter.toJson(writer, value_.publishTime)
    writer.name("pushtime")
    longAdapter.toJson(writer, value_.pushtime)
    writer.name("read_number")
    stringAdapter.toJson(writer, value_.readNumber)
    writer.name("content_base64")
    stringAdapter.toJson(writer, value_.contentBase64)
    writer.name("short_video")
    shortVideoAdapter.toJson(writer, value_.shortVideo)
    writer.name("support_number")
    stringAdapter.toJson(writer, value_.supportNumber)
    writer.name("media_id")
    stringAdapter.toJson(writer, value_.mediaId)
    writer.name("tid")
    stringAdapter.toJson(writer, value_.tid)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("keyword")
    stringAdapter.toJson(writer, value_.keyword)
    writer.name("title_tag")
    // titleTag and bottomTag use the same adapter, so both are written with the same shape.
    titleTagAdapter.toJson(writer, value_.titleTag)
    writer.name("bottom_tag")
    titleTagAdapter.toJson(writer, value_.bottomTag)
    writer.name("topic")
    topicAdapter.toJson(writer, value_.topic)
    writer.name("ui_type")
    stringAdapter.toJson(writer, value_.uiType)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("video")
    videoAdapter.toJson(writer, value_.video)
    writer.name("tuji")
    tujiListAdapter.toJson(writer, value_.tuji)
    writer.name("data")
    // Nested items are written by an adapter of this kind, so a deep data tree is written
    // recursively.
    dataListAdapter.toJson(writer, value_.data)
    writer.name("thumb_pictures")
    thumbPicturesAdapter.toJson(writer, value_.thumbPictures)
    writer.name("jump_data")
    stringAdapter.toJson(writer, value_.jumpData)
    writer.name("author")
    stringAdapter.toJson(writer, value_.author)
    writer.name("editor")
    stringAdapter.toJson(writer, value_.editor)
    writer.name("editor_text")
    stringAdapter.toJson(writer, value_.editorText)
    writer.name("collection")
    collectionAdapter.toJson(writer, value_.collection)
    writer.name("collection_id")
    stringAdapter.toJson(writer, value_.collectionId)
    writer.name("collection_title")
    stringAdapter.toJson(writer, value_.collectionTitle)
    writer.name("collection_url")
    stringAdapter.toJson(writer, value_.collectionUrl)
    writer.name("is_media")
    stringAdapter.toJson(writer, value_.isMedia)
    writer.name("tag_type")
    // Written through the boxed Int adapter, which matches how it is read.
    tagTypeAdapter.toJson(writer, value_.tagType)
    writer.name("is_goushou")
    stringAdapter.toJson(writer, value_.isGoushou)
    writer.name("media")
    mediaAdapter.toJson(writer, value_.media)
    writer.name("is_more")
    stringAdapter.toJson(writer, value_.isMore)
    writer.name("more_url")
    stringAdapter.toJson(writer, value_.moreUrl)
    writer.name("can_support")
    stringAdapter.toJson(writer, value_.canSupport)
    writer.name("can_comment")
    stringAdapter.toJson(writer, value_.canComment)
    writer.name("icon_like")
    stringAdapter.toJson(writer, value_.iconLike)
    writer.name("icon_liked")
    stringAdapter.toJson(writer, value_.iconLiked)
    writer.name("theme")
    themeAdapter.toJson(writer, value_.theme)
    writer.name("vote")
    voteAdapter.toJson(writer, value_.vote)
    writer.name("not_jump_news")
    stringAdapter.toJson(writer, value_.notJumpNews)
    writer.name("is_hot")
    stringAdapter.toJson(writer, value_.isHot)
    writer.name("can_ask")
    stringAdapter.toJson(writer, value_.canAsk)
    writer.name("originality")
    stringAdapter.toJson(writer, value_.originality)
    writer.name("special_topic_name")
    stringAdapter.toJson(writer, value_.specialTopicName)
    writer.name("tag_name")
    stringAdapter.toJson(writer, value_.tagName)
    writer.name("hit_content")
    stringAdapter.toJson(writer, value_.hitContent)
    // Closes the object opened by beginObject above. The two calls must stay paired.
    writer.endObject()
  }
}
