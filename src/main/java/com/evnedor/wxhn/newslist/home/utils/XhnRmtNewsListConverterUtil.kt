/*
 * Converts XhnRmt news items into the Compose list's cards and into the routers that open them.
 * convertNewsItem chooses the card kind in a fixed order and lets a private builder fill it. It
 * then copies shared fields onto the card: publish and push time, the raw JSON, the search hit and
 * the collection data. convert, convertToViewModel and toBaseViewModel only delegate to it with
 * the defaults, and the router aliases likewise delegate to createRouter. Callers such as
 * PushModel and ReadHistoryForXhnRmt set the router on the converted card themselves.
 * createBannerModel turns a whole item list into one carousel.
 */
package com.evnedor.wxhn.newslist.home.utils

import android.text.SpannableStringBuilder
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.customview.BaseRouter
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.CommonBottomViewModel
import cn.com.elrotor.mobile.common.customview.NewsType
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.utils.TagUtil
import com.evnedor.wxhn.newslist.home.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.home.views.collectionvideo.CollectionData
import com.evnedor.wxhn.newslist.home.views.multiplepictures.MultiplePicturesViewModel
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.home.views.tuji.TujiViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.vote.VoteComposableModel

/**
 * Turns one news item of the XhnRmt (融媒体) responses into the list view model that draws it, and
 * into the router that opens it. Holds no state.
 */
object XhnRmtNewsListConverterUtil {

    /** 三图样式所需的图片数 */
    private const val MULTIPLE_PICTURE_COUNT = 3

    /**
     * 投票条目为投票卡片；视频条目在视频栏目或列表视频类型时为视频卡片，直播条目为直播视频卡片；三张及以上缩略图为三图；其余为普通新闻。
     * The router is left for the caller to set.
     */
    @JvmStatic
    @JvmOverloads
    fun convertNewsItem(
        item: XhnRmtNewsItem,
        classId: String,
        isVideoChannel: Boolean = false,
        collectionData: CollectionData? = null,
    ): BaseViewModel? {
        // A null news_type is parsed as "0", so NewsType.fromString always receives a string.
        val newsType = NewsType.fromString(item.newsType ?: "0")
        // Branches are tried from top to bottom, and the first match wins, so a vote item is
        // always a vote card even if it also has video or pictures. A video item becomes a video
        // card only in a video channel or when its type is LIST_VIDEO. A live item becomes one
        // only when its type is LIVE_BROADCAST. Items that fail these tests fall through to the
        // picture checks. For example, a video item in an ordinary channel, with another type and
        // two thumbnails, becomes a normal news card.
        val model: BaseViewModel = when {
            item.vote != null -> toVoteComposableModel(item)
            item.video != null && (isVideoChannel || newsType == NewsType.LIST_VIDEO) -> toVideoViewModel(item, classId)
            item.live != null && newsType == NewsType.LIVE_BROADCAST -> toVideoViewModel(item, classId)
            // A gallery needs both a non-empty tuji and at least three thumbnails. Three or more
            // thumbnails without a tuji give the three-picture card. The thumbnail count also
            // guarantees indexes 0 to 2 for toTujiViewModel.
            !item.tuji.isNullOrEmpty() && (item.thumbPictures?.size ?: 0) >= MULTIPLE_PICTURE_COUNT -> toTujiViewModel(item)
            (item.thumbPictures?.size ?: 0) >= MULTIPLE_PICTURE_COUNT -> toMultiplePicturesViewModel(item)
            else -> toNewsNormalViewModel(item, classId)
        }
        // Null times become 0.
        model.PublishTime = item.publishTime ?: 0L
        model.pushtime = item.pushtime ?: 0L
        // The whole item is kept as JSON on the card.
        model.newsListString = GsonUtils.toJson(item)
        model.searchHitContent = item.hitContent
        // Each collection field prefers the passed collectionData over the item, one field at a
        // time. For example, collectionData with an id but a null title gives that id together
        // with the item's collectionTitle.
        model.collection_id = collectionData?.collectionId ?: item.collectionId
        model.collection_title = collectionData?.collectionTitle ?: item.collectionTitle
        model.collection_url = collectionData?.collectionUrl ?: item.collectionUrl
        return model
    }

    @JvmStatic
    fun convert(item: XhnRmtNewsItem, classId: String): BaseViewModel? = convertNewsItem(item, classId)

    @JvmStatic
    fun convertToViewModel(item: XhnRmtNewsItem, classId: String): BaseViewModel? = convertNewsItem(item, classId)

    @JvmStatic
    fun toBaseViewModel(item: XhnRmtNewsItem, classId: String): BaseViewModel? = convertNewsItem(item, classId)

    /** 打开条目用的路由 */
    @JvmStatic
    fun createRouter(item: XhnRmtNewsItem): BaseRouter {
        val router = BaseRouter()
        // Built from the item alone, so two calls on the same item give routers with the same
        // values.
        router.newsId = item.tid
        router.title = item.title
        router.classId = item.classId
        router.url = item.url
        // The small picture is pictureUrl when it is not null, otherwise the first thumbnail. An
        // empty pictureUrl is kept here, whereas the normal card falls back to the thumbnail when
        // it is empty.
        router.smallPicUrl = item.pictureUrl ?: item.thumbPictures?.firstOrNull()
        router.absContent = item.description
        // newsType and isAtlas both come from news_type: the enum through fromString and the
        // number through toIntOrNull. A non-numeric type therefore gives isAtlas 0.
        router.newsType = NewsType.fromString(item.newsType ?: "0")
        // IntentUtil picks the page by isAtlas, which the item carries as news_type (none: an article)
        router.isAtlas = item.newsType?.toIntOrNull() ?: 0
        router.publishTime = item.publishTime ?: 0L
        // Media name and icon stay null when the item has no media.
        router.mediaName = item.media?.name
        router.mediaIcon = item.media?.icon
        router.collectionId = item.collectionId
        router.collectionTitle = item.collectionTitle
        router.collectionUrl = item.collectionUrl
        return router
    }

    @JvmStatic
    fun buildRouter(item: XhnRmtNewsItem): BaseRouter = createRouter(item)

    @JvmStatic
    fun getRouter(item: XhnRmtNewsItem): BaseRouter = createRouter(item)

    @JvmStatic
    fun convertToRouter(item: XhnRmtNewsItem): BaseRouter = createRouter(item)

    @JvmStatic
    fun convert(item: XhnRmtNewsItem): BaseRouter = createRouter(item)

    /** 投票卡片 */
    @JvmStatic
    fun toVoteComposableModel(item: XhnRmtNewsItem): VoteComposableModel {
        val model = VoteComposableModel()
        model.vote = item.vote
        // The vote card gets its router here. A caller that sets the router afterwards replaces it
        // with one built the same way from the same item.
        model.router = createRouter(item)
        return model
    }

    @JvmStatic
    fun convertToVoteModel(item: XhnRmtNewsItem): VoteComposableModel = toVoteComposableModel(item)

    /**
     * 轮播：每条新闻一页，页面标题与图片取自新闻。An empty list gives no model.
     */
    @JvmStatic
    fun createBannerModel(
        newsList: List<XhnRmtNewsItem>?,
        classId: String,
        moduleId: String,
        bannerType: String?,
        bannerStyle: String?,
    ): BannerViewModel? {
        // Null or empty input gives null, so the caller gets no carousel rather than an empty one.
        if (newsList.isNullOrEmpty()) return null
        val model = BannerViewModel()
        model.bannerStyle = bannerStyle
        // One News_ad page per item, in list order. Each field falls back to the passed value or
        // an empty string, so ADName, ImgUrl and LinkUrl are never null.
        newsList.forEach { item ->
            val newsAd = News_ad()
            // The item's own classId wins over the module's classId.
            newsAd.classid = item.classId ?: classId
            newsAd.ADName = item.title ?: ""
            // The image falls back from pictureUrl to the first thumbnail and then to an empty
            // string.
            newsAd.ImgUrl = item.pictureUrl ?: item.thumbPictures?.firstOrNull() ?: ""
            newsAd.LinkUrl = item.url ?: ""
            // Every page gets the same bannerType, and each one gets its own router and raw JSON.
            newsAd.ADType = bannerType
            newsAd.router = createRouter(item)
            newsAd.newsListString = GsonUtils.toJson(item)
            model.data.add(newsAd)
        }
        return model
    }

    /** 条目下方的来源、栏目、时间与评论数 */
    private fun createBottom(item: XhnRmtNewsItem): CommonBottomViewModel {
        val bottom = CommonBottomViewModel()
        // Unlike the News_list bottom bar, the comment count is copied as is, even when zero or
        // null, and the source, column icon and tag fields are filled as well.
        bottom.seconds = item.publishTime ?: 0L
        bottom.publishTime = item.publishTime ?: 0L
        bottom.replynum = item.commentNumber
        bottom.sourceName = item.source
        bottom.versionChlName = item.className
        bottom.versionTag = item.classIcon
        bottom.tagType = item.tagType
        bottom.tagText = item.tagName
        return bottom
    }

    private fun toNewsNormalViewModel(item: XhnRmtNewsItem, classId: String): NewsNormalViewModel {
        val model = NewsNormalViewModel()
        model.newsId = item.tid
        // The item's own classId wins, and the caller's classId is only the fallback.
        model.classId = item.classId ?: classId
        // A missing or non-numeric news_type gives 0.
        model.newsType = item.newsType?.toIntOrNull() ?: 0
        // The title span gets the title tag text, colour and list together with the keyword, and
        // bindTags then receives the same values.
        model.titleText = TagUtil.buildTagSpan(
            item.titleTag?.tagText, item.title, item.titleTag?.tagColor, item.titleTag?.tagList, item.keyword
        )
        TagUtil.bindTags(model, item.titleTag?.tagText, item.titleTag?.tagColor, item.titleTag?.tagList, title = item.title, keyword = item.keyword)
        model.subtitle = item.description
        model.source = item.source
        model.sourceName = item.source
        model.columnName = item.className
        model.author = item.author
        model.pictureUrls = item.thumbPictures
        // A null or empty pictureUrl falls back to the first thumbnail. For example, pictureUrl ""
        // with thumbnails [a, b] gives a and a pictureCount of 2.
        model.pictureUrl = item.pictureUrl?.takeIf { it.isNotEmpty() } ?: item.thumbPictures?.firstOrNull()
        model.pictureCount = item.thumbPictures?.size ?: 0
        model.shareUrl = item.url
        // liveStatus stays null when the item has no live data.
        model.liveStatus = item.live?.status
        model.commonBottomViewModel = createBottom(item)
        return model
    }

    /** 图集：缩略图依次为大图、上小图、下小图 */
    private fun toTujiViewModel(item: XhnRmtNewsItem): TujiViewModel {
        val model = TujiViewModel()
        // Indexes 0 to 2 are read below without a check. convertNewsItem only picks this builder
        // with three or more thumbnails, so a call with fewer would throw.
        val pictures = item.thumbPictures.orEmpty()
        model.title = SpannableStringBuilder(item.title ?: "")
        TagUtil.bindTags(model, item.titleTag?.tagText, item.titleTag?.tagColor, item.titleTag?.tagList, title = item.title, keyword = item.keyword)
        model.coverUrl = pictures[0]
        model.topSmallImageUrl = pictures[1]
        model.bottomSmallImageUrl = pictures[2]
        model.commonBottomViewModel = createBottom(item)
        return model
    }

    private fun toMultiplePicturesViewModel(item: XhnRmtNewsItem): MultiplePicturesViewModel {
        val model = MultiplePicturesViewModel()
        model.title = item.title
        model.subtitle = item.description
        // cover takes pictureUrl as is, with no thumbnail fallback. imageList holds the thumbnail
        // list itself, and pictureUrls holds a fresh ArrayList of it, empty when there are no
        // thumbnails.
        model.cover = item.pictureUrl
        model.imageList = item.thumbPictures
        model.pictureUrls = ArrayList(item.thumbPictures ?: emptyList())
        model.commonBottomViewModel = createBottom(item)
        TagUtil.bindTags(model, item.titleTag?.tagText, item.titleTag?.tagColor, item.titleTag?.tagList, title = item.title, keyword = item.keyword)
        return model
    }

    /**
     * Builds the card for both video items and live items, so the video and live packages below
     * are each filled only when the matching data exists.
     */
    private fun toVideoViewModel(item: XhnRmtNewsItem, classId: String): VideoViewModel {
        val model = VideoViewModel()
        model.news_id = item.tid
        model.title = SpannableStringBuilder(item.title ?: "")
        TagUtil.bindTags(model, item.titleTag?.tagText, item.titleTag?.tagColor, item.titleTag?.tagList, title = item.title, keyword = item.keyword)
        model.url = item.url
        model.pic = item.pictureUrl
        model.absContent = item.description
        model.author = item.author
        model.originality = item.originality
        model.specialTopicName = item.specialTopicName
        // ClassID prefers the item's classId over the caller's, while channel_id is only the
        // item's and can be null.
        model.ClassID = item.classId ?: classId
        model.ClassIcon = item.classIcon
        model.channel_id = item.classId
        model.channel_name = item.className
        model.publish_time = item.publishTime ?: 0L
        model.replynumber = item.commentNumber
        model.support = item.supportNumber
        // support keeps the nullable count, while zanCount and the like icons become empty strings
        // when absent.
        model.zanCount = item.supportNumber ?: ""
        model.icon_like = item.iconLike ?: ""
        model.icon_liked = item.iconLiked ?: ""
        model.media = item.media
        model.commonBottomViewModel = createBottom(item)
        // With video data, the cover prefers the video's cover, then pictureUrl, then an empty
        // string, and a missing duration becomes 0. Without video data, such as a live item, the
        // package keeps its defaults.
        item.video?.let { video ->
            model.videoPackage.cover = video.cover ?: item.pictureUrl ?: ""
            model.videoPackage.video.url = video.url ?: ""
            model.videoPackage.video.duration = video.duration ?: 0
        }
        model.videoPackage.setNewsId(item.tid ?: "")
        // This reads model.ClassID, so it has to run after ClassID is assigned. The news id and
        // class id are set even when there is no video data.
        model.videoPackage.setClassId(model.ClassID ?: "")
        // The live URL goes into both the live package and the video package's liveUrl. The live
        // status goes into the live package only.
        item.live?.let { live ->
            model.livePackage.url = live.url ?: ""
            model.videoPackage.liveUrl = live.url ?: ""
            model.livePackage.livestatus = live.status
        }
        return model
    }
}
