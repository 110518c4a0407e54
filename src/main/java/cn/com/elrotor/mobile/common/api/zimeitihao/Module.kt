/*
 * Declares the parsed shape of each column-page module and its nested payloads. Every constructor
 * property is nullable, and most default to null, so an absent key leaves null. Most subtypes keep
 * their payload under the JSON key "data", though the Kotlin name varies, and many add read-only
 * getters that return a constructor property under a second name. Those getters and the mutable
 * properties declared in class bodies lie outside the data-class equals, hashCode, toString and
 * copy. The body properties carry no @Json name and start null.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.mobile.common.beans.Complaint
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One module of a column page (XhnRmtPageNewsListBean). Its "module_type" picks the subtype
 * (NewsListModuleTypeAdapterFactory); an unknown type reads as DefaultModuleData. Subtypes with a
 * Module_*JsonAdapter in this package are read by it, the others by reflection.
 */
sealed class Module {

    /** 单条新闻（module_type 0 / 16） */
    @JsonClass(generateAdapter = true)
    data class News(
        @Json(name = "data") val data: XhnRmtNewsItem? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
    ) : Module() {
        /**
         * Returns the same object as data under a second name; being a getter without a backing
         * field, it adds nothing to equals or copy.
         */
        val newsItem: XhnRmtNewsItem? get() = data
    }

    /** 轮播（1） */
    @JsonClass(generateAdapter = true)
    data class BannerBean(
        @Json(name = "data") val data: XhnRmtBannerData? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
    ) : Module() {
        /**
         * Second name for data, so banner code can read bannerData whichever name it was written
         * against.
         */
        val bannerData: XhnRmtBannerData? get() = data
    }

    /** 功能入口（3） */
    data class FunctionEntrances(
        @Json(name = "title") val title: String? = null,
        @Json(name = "data") val functionData: FunctionEntrancesData? = null,
    ) : Module()

    /**
     * Payload of FunctionEntrances, read from its "data" key; entrances is null when the key is
     * absent and keeps the order of the JSON array otherwise.
     */
    data class FunctionEntrancesData(
        @Json(name = "type") val type: String? = null,
        @Json(name = "entrances") val entrances: List<FunctionEntrance>? = null,
    )

    /**
     * One entrance tile; class_id and news_type are kept as strings, and nothing here checks them
     * against url.
     */
    data class FunctionEntrance(
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "url") val url: String? = null,
        @Json(name = "pic") val pic: String? = null,
        @Json(name = "class_id") val classId: String? = null,
        @Json(name = "news_type") val newsType: String? = null,
    )

    /** 精选卡片（4），cardData.style 决定样式 */
    data class JingXuan(
        @Json(name = "title") val title: String? = null,
        @Json(name = "show_more") val showMore: Boolean? = null,
        @Json(name = "data") val cardData: ListCardData? = null,
    ) : Module() {
        /**
         * JingXuan declares its payload as cardData and exposes it again as listCardData, while
         * MainEditorCard and CityListCard declare data and expose cardData, so all of these card
         * modules can be read through cardData.
         */
        val listCardData: ListCardData? get() = cardData
    }

    /** 核心要闻（15） */
    data class HeXinYaoWen(
        @Json(name = "title") val title: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
        @Json(name = "data") val yaoWenData: HeXinYaoWenData? = null,
    ) : Module()

    /** 24小时列表卡片（17） */
    data class TwentyForHoursListCard(
        @Json(name = "title") val title: String? = null,
        @Json(name = "data") val cardData: ListCardData? = null,
    ) : Module()

    /** 主编推荐（18） */
    @JsonClass(generateAdapter = true)
    data class MainEditorCard(
        @Json(name = "data") val data: ListCardData? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
    ) : Module() {
        /**
         * Gives MainEditorCard the cardData name that JingXuan and TwentyForHoursListCard declare
         * directly, so card-handling code reads one property name for all of them.
         */
        val cardData: ListCardData? get() = data
    }

    /** 市州精选（19） */
    @JsonClass(generateAdapter = true)
    data class CityListCard(
        @Json(name = "data") val data: ListCardData? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
    ) : Module() {
        /**
         * Same alias as in MainEditorCard, returning the module's data unchanged.
         */
        val cardData: ListCardData? get() = data
    }

    /** 短视频（21） */
    data class DuanShiPin(
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "content") val content: String? = null,
        @Json(name = "module_style") val moduleStyle: Any? = null,
        @Json(name = "share") val share: Any? = null,
        @Json(name = "data") val shiPinData: DuanShiPinData? = null,
    ) : Module()

    /**
     * comment is typed Any, so Moshi fills it with whatever JSON value arrives (map, list, string,
     * Double for a number, Boolean or null); show_video_title is a string, not a Boolean.
     */
    data class DuanShiPinData(
        @Json(name = "comment") val comment: Any? = null,
        @Json(name = "show_video_title") val showVideoTitle: String? = null,
        @Json(name = "list") val videoList: List<DuanShiPinVideo>? = null,
    )

    /**
     * Types are mixed: publish_time is a Long and duration an Int, while counts such as comment
     * and upvote and flags such as is_top and is_vip are strings, so flags are compared as text.
     */
    data class DuanShiPinVideo(
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "content") val content: String? = null,
        @Json(name = "picture") val picture: String? = null,
        @Json(name = "video") val video: String? = null,
        @Json(name = "url") val url: String? = null,
        @Json(name = "classid") val classid: String? = null,
        @Json(name = "classname") val classname: String? = null,
        @Json(name = "class_ids") val classIds: String? = null,
        @Json(name = "userid") val userid: String? = null,
        @Json(name = "username") val username: String? = null,
        @Json(name = "avator") val avator: String? = null,
        @Json(name = "addtime") val addtime: String? = null,
        @Json(name = "publish_time") val publishTime: Long? = null,
        @Json(name = "comment") val comment: String? = null,
        @Json(name = "upvote") val upvote: String? = null,
        @Json(name = "is_top") val isTop: String? = null,
        @Json(name = "is_jing") val isJing: String? = null,
        @Json(name = "is_vip") val isVip: String? = null,
        @Json(name = "order") val order: String? = null,
        @Json(name = "duration") val duration: Int? = null,
    )

    /** 新湖南号推荐（22） */
    data class XinHuNanHaoRecommend(
        @Json(name = "title") val title: String? = null,
        @Json(name = "data") val recommendData: XinHuNanHaoRecommendData? = null,
    ) : Module()

    /**
     * Payload of XinHuNanHaoRecommend: the list under "list" is exposed as items, next to a single
     * more_url link.
     */
    data class XinHuNanHaoRecommendData(
        @Json(name = "more_url") val moreUrl: String? = null,
        @Json(name = "list") val items: List<XinHuNanHaoRecommendItem>? = null,
    )

    /** 今日辣评（24） */
    data class JinRiLaPing(
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "content") val content: String? = null,
        @Json(name = "data") val laPingData: LaPingData? = null,
    ) : Module()

    /**
     * Wraps the single "list" array of a JinRiLaPing module; items is null when the key is
     * missing.
     */
    data class LaPingData(
        @Json(name = "list") val items: List<LaPingItem>? = null,
    )

    /**
     * type and style are Ints here, unlike the string flags elsewhere; news is a nested news item
     * and may be null.
     */
    data class LaPingItem(
        @Json(name = "id") val id: String? = null,
        @Json(name = "avatar") val avatar: String? = null,
        @Json(name = "content") val content: String? = null,
        @Json(name = "time") val time: String? = null,
        @Json(name = "source") val source: String? = null,
        @Json(name = "type") val type: Int? = null,
        @Json(name = "link") val link: String? = null,
        @Json(name = "style") val style: Int? = null,
        @Json(name = "news") val newsItem: XhnRmtNewsItem? = null,
    )

    /** 倒计时（25） */
    data class CutdownTimerModule(
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "sub_title") val subTitle: String? = null,
        @Json(name = "data") val timerData: CutdownTimerData? = null,
    ) : Module()

    /**
     * start_time, end_time and current_time are all Longs taken as sent; nothing here converts
     * their unit or compares them.
     */
    data class CutdownTimerData(
        @Json(name = "start_time") val startTime: Long? = null,
        @Json(name = "end_time") val endTime: Long? = null,
        @Json(name = "current_time") val currentTime: Long? = null,
        @Json(name = "picture_url") val pictureUrl: String? = null,
        @Json(name = "button_text") val buttonText: String? = null,
        @Json(name = "news") val newsItem: XhnRmtNewsItem? = null,
    )

    /** 服务（26） */
    @JsonClass(generateAdapter = true)
    data class ServiceModule(
        @Json(name = "data") val data: List<ServiceData>?,
        @Json(name = "id") val id: String?,
        @Json(name = "lock") val lock: Boolean?,
        @Json(name = "title") val title: String?,
        @Json(name = "content") val content: String?,
        @Json(name = "index") val index: String?,
        @Json(name = "show_title") val showTitle: Boolean? = false,
    ) : Module() {
        // Second name for data, the list of services shown by the module.
        val serviceList: List<ServiceData>? get() = data
    }

    /**
     * Besides its JSON fields it offers display names: name returns title, icon returns img_url,
     * url returns more and newsList returns news_data. For {"title":"A","more":"x"}, name is "A"
     * and url is "x".
     */
    @JsonClass(generateAdapter = true)
    data class ServiceData(
        @Json(name = "news_data") val newsData: List<XhnRmtNewsItem>? = null,
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "img_url") val imgUrl: String? = null,
        @Json(name = "more") val more: String? = null,
    ) {
        /**
         * Not a constructor property, so it starts null after parsing, is ignored by equals, and
         * is reset to null in any copy().
         */
        var desc: String? = null
        val name: String? get() = title
        val icon: String? get() = imgUrl
        val url: String? get() = more
        val newsList: List<XhnRmtNewsItem>? get() = newsData
    }

    /** AI 播报（27） */
    @JsonClass(generateAdapter = true)
    data class AiBroadcastModule(
        @Json(name = "data") val data: AiBroadcastData?,
        @Json(name = "id") val id: String?,
        @Json(name = "lock") val lock: Boolean?,
        @Json(name = "title") val title: String?,
        @Json(name = "module_name") val moduleName: String?,
        @Json(name = "index") val index: String?,
        @Json(name = "show_title") val showTitle: Boolean? = false,
    ) : Module() {
        /**
         * Second name for data, the broadcast payload.
         */
        val broadcastData: AiBroadcastData? get() = data
    }

    /**
     * Five separate news lists under their own keys; any of them may be null on its own, and none
     * is merged with another here.
     */
    data class AiBroadcastData(
        @Json(name = "prompt") val prompt: String? = null,
        @Json(name = "status") val status: String? = null,
        @Json(name = "news_list") val newsList: List<XhnRmtNewsItem>? = null,
        @Json(name = "live_list") val liveList: List<XhnRmtNewsItem>? = null,
        @Json(name = "hot_list") val hotList: List<XhnRmtNewsItem>? = null,
        @Json(name = "past_list") val pastList: List<XhnRmtNewsItem>? = null,
        @Json(name = "recent_list") val recentList: List<XhnRmtNewsItem>? = null,
    )

    /** 湘问（28） */
    data class XiangWenModule(
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "data") val xiangWenData: XiangWenData? = null,
    ) : Module()

    /**
     * Carries two kinds of rows: list holds XiangWenListItem entries, while news holds ordinary
     * news items.
     */
    data class XiangWenData(
        @Json(name = "more_title") val moreTitle: String? = null,
        @Json(name = "more_url") val moreUrl: String? = null,
        @Json(name = "list") val listData: List<XiangWenListItem>? = null,
        @Json(name = "news") val newsList: List<XhnRmtNewsItem>? = null,
    )

    /**
     * image_urls is a list of strings that may be null or empty; type is a string.
     */
    data class XiangWenListItem(
        @Json(name = "title") val title: String? = null,
        @Json(name = "summary") val summary: String? = null,
        @Json(name = "author") val author: String? = null,
        @Json(name = "type") val type: String? = null,
        @Json(name = "image_urls") val imageUrls: List<String>? = null,
    )

    /** 早晚报（29） */
    @JsonClass(generateAdapter = true)
    data class MorningModule(
        @Json(name = "data") val data: MorningData? = null,
        @Json(name = "content") val content: String? = null,
        @Json(name = "id") val id: String? = null,
        @Json(name = "index") val index: String? = null,
        @Json(name = "lock") val lock: Boolean? = null,
        @Json(name = "module_type") val moduleType: String? = null,
        @Json(name = "show_title") val showTitle: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "module_name") val moduleName: String? = null,
    ) : Module() {
        /**
         * Second name for data; the rows sit one level deeper, under the payload's own "data" key,
         * so they are read as morningData?.list.
         */
        val morningData: MorningData? get() = data
    }

    /**
     * isLoadMore and show_num are strings in this payload, not Boolean or Int.
     */
    @JsonClass(generateAdapter = true)
    data class MorningData(
        @Json(name = "data") val data: List<MorningListData>? = null,
        @Json(name = "isLoadMore") val isLoadMore: String? = null,
        @Json(name = "scheme") val scheme: String? = null,
        @Json(name = "icon") val icon: String? = null,
        @Json(name = "show_num") val showNum: String? = null,
    ) {
        /**
         * url2, pic2 and date are body properties: they start null, are left out of equals and
         * hashCode, and are reset by copy().
         */
        var url2: String? = null
        var pic2: String? = null
        var date: String? = null
        /**
         * Second name for the payload's "data" array of rows.
         */
        val list: List<MorningListData>? get() = data
    }

    /**
     * Note the camel-case JSON key "audioUrl", unlike the snake-case keys around it.
     */
    @JsonClass(generateAdapter = true)
    data class MorningListData(
        @Json(name = "title") val title: String? = null,
        @Json(name = "content") val content: String? = null,
        @Json(name = "pic") val pic: String? = null,
        @Json(name = "url") val url: String? = null,
        @Json(name = "type") val type: String? = null,
        @Json(name = "audioUrl") val audioUrl: String? = null,
    ) {
        /**
         * Body property outside the data-class identity; starts null and is not carried over by
         * copy().
         */
        var extra: String? = null
    }

    /** 政务发布（30） */
    data class GovDeptPublishModule(
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "data") val publishData: GovDeptPublishData? = null,
    ) : Module()

    /**
     * Payload of GovDeptPublishModule: a logo and description plus the departments under "list".
     */
    data class GovDeptPublishData(
        @Json(name = "logo") val logo: String? = null,
        @Json(name = "description") val description: String? = null,
        @Json(name = "list") val deptList: List<GovDept>? = null,
    )

    /**
     * One department with its own news list, which may be null.
     */
    data class GovDept(
        @Json(name = "title") val title: String? = null,
        @Json(name = "icon") val icon: String? = null,
        @Json(name = "news") val newsList: List<XhnRmtNewsItem>? = null,
    )

    /** 记者问答（31） */
    @JsonClass(generateAdapter = true)
    data class ReporterAskComponentModule(
        @Json(name = "data") val data: ReporterAskComponentData? = null,
        @Json(name = "title") val title: String? = null,
    ) : Module() {
        /**
         * Second name for data, returning the same payload object.
         */
        val askData: ReporterAskComponentData? get() = data
    }

    /** 新版相闻（32） */
    data class XiangWenComponentModuleV32(
        @Json(name = "title") val title: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
        @Json(name = "data") val componentData: XiangWenComponentData? = null,
    ) : Module()

    /** 相闻 v3（33） */
    data class XiangWenComponentModuleV33(
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
        @Json(name = "data") val componentData: XiangWenComponentData? = null,
    ) : Module()

    /**
     * Shared by both XiangWen component versions (32 and 33); hot_list and list are separate
     * Complaint lists under their own keys.
     */
    data class XiangWenComponentData(
        @Json(name = "head_pic") val headPic: String? = null,
        @Json(name = "more_url") val moreUrl: String? = null,
        @Json(name = "more_text") val moreText: String? = null,
        @Json(name = "hot_list") val hotList: List<Complaint>? = null,
        @Json(name = "list") val complaintList: List<Complaint>? = null,
    )

    /** 头条（34） */
    data class TopStoriesModule(
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "content") val content: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
        @Json(name = "title_style") val titleStyle: Int? = null,
        @Json(name = "show_more") val showMore: Boolean? = null,
        @Json(name = "more_text") val moreText: String? = null,
        @Json(name = "more_url") val moreUrl: String? = null,
        @Json(name = "data") val topStoriesData: TopStoriesData? = null,
    ) : Module()

    /**
     * class_id is a list of strings here, while FunctionEntrance reads class_id as one string;
     * group_id is a list of Any, so numeric ids arrive as Doubles.
     */
    @JsonClass(generateAdapter = true)
    data class TopStoriesData(
        @Json(name = "type") val type: Int? = null,
        @Json(name = "img_url") val imageUrl: String? = null,
        @Json(name = "class_id") val classIds: List<String>? = null,
        @Json(name = "group_id") val groupIds: List<Any>? = null,
        @Json(name = "show_num") val showNum: Int? = null,
        @Json(name = "auto_scroll") val autoScroll: Int? = null,
        @Json(name = "visible_num") val visibleNum: Int? = null,
        @Json(name = "title_max_lines") val titleMaxLines: Int? = null,
        @Json(name = "scroll_direction") val scrollDirection: String? = null,
        @Json(name = "data") val data: List<XhnRmtNewsItem>? = null,
    ) {
        // bgColor, tags, extras and columnCount are body properties with no JSON name; they start
        // null and are outside equals and copy().
        var bgColor: String? = null
        var tags: List<String>? = null
        var extras: List<Any>? = null
        var columnCount: Int? = null
        // Each alias reads a constructor property. rowCount returns visible_num, not show_num: for
        // {"show_num":10,"visible_num":3}, displayCount is 10 and rowCount is 3.
        val bgImage: String? get() = imageUrl
        val autoScrollFlag: Int? get() = autoScroll
        val displayCount: Int? get() = showNum
        val rowCount: Int? get() = visibleNum
        val newsList: List<XhnRmtNewsItem>? get() = data
    }

    /** 头条列表（35） */
    data class TopStoriesListModule(
        @Json(name = "id") val id: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "content") val content: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
        @Json(name = "title_style") val titleStyle: Int? = null,
        @Json(name = "show_more") val showMore: Boolean? = null,
        @Json(name = "more_text") val moreText: String? = null,
        @Json(name = "more_url") val moreUrl: String? = null,
        @Json(name = "data") val topStoriesListData: TopStoriesListData? = null,
    ) : Module()

    /**
     * Close to TopStoriesData but without img_url or visible_num, and with label_mode and
     * label_field added.
     */
    @JsonClass(generateAdapter = true)
    data class TopStoriesListData(
        @Json(name = "type") val type: Int? = null,
        @Json(name = "class_id") val classIds: List<String>? = null,
        @Json(name = "group_id") val groupIds: List<Any>? = null,
        @Json(name = "show_num") val showNum: Int? = null,
        @Json(name = "label_mode") val labelMode: String? = null,
        @Json(name = "auto_scroll") val autoScroll: Int? = null,
        @Json(name = "label_field") val labelField: String? = null,
        @Json(name = "title_max_lines") val titleMaxLines: Int? = null,
        @Json(name = "data") val data: List<XhnRmtNewsItem>? = null,
    ) {
        /**
         * Unlike in TopStoriesData, bgImage here is a mutable body property that starts null, not
         * an alias of img_url.
         */
        var bgColor: String? = null
        var bgImage: String? = null
        var tags: List<String>? = null
        var extras: List<Any>? = null
        var columnCount: Int? = null
        /**
         * autoScrollFlag, displayCount and newsList read auto_scroll, show_num and data unchanged.
         */
        val autoScrollFlag: Int? get() = autoScroll
        val displayCount: Int? get() = showNum
        val newsList: List<XhnRmtNewsItem>? get() = data
    }

    /** AI 服务（36） */
    @JsonClass(generateAdapter = true)
    data class AiServiceModule(
        @Json(name = "data") val data: AiServiceData? = null,
        @Json(name = "id") val id: String? = null,
        @Json(name = "lock") val lock: Boolean? = null,
        @Json(name = "index") val index: Int? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "content") val content: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
        @Json(name = "module_type") val moduleType: String? = null,
        @Json(name = "module_name") val moduleName: String? = null,
    ) : Module() {
        /**
         * title_style, show_more, more_text and more_url are read from JSON in TopStoriesModule,
         * but here they are body properties with no JSON name, starting null.
         */
        var titleStyle: Int? = null
        var showMore: Boolean? = null
        var moreText: String? = null
        var moreUrl: String? = null
        /**
         * Second name for data, the service payload.
         */
        val aiServiceData: AiServiceData? get() = data
    }

    /**
     * The bubble settings sit beside service_list: bubble_auto_scroll and bubble_visible_num are
     * Ints, and bubble_scroll_direction is a string.
     */
    @JsonClass(generateAdapter = true)
    data class AiServiceData(
        @Json(name = "service_list") val serviceList: List<AiServiceItem>? = null,
        @Json(name = "bubble_auto_scroll") val bubbleAutoScroll: Int? = null,
        @Json(name = "bubble_visible_num") val bubbleVisibleNum: Int? = null,
        @Json(name = "bubble_scroll_direction") val bubbleScrollDirection: String? = null,
    ) {
        /**
         * loadingFlag, pageIndex and cursor start null and are left out of equals and copy().
         */
        var loadingFlag: Int? = null
        var pageIndex: Int? = null
        var cursor: String? = null
        val items: List<AiServiceItem>? get() = serviceList
    }

    /**
     * Each service in service_list, with its own bubble texts.
     */
    @JsonClass(generateAdapter = true)
    data class AiServiceItem(
        @Json(name = "jump_url") val jumpUrl: String? = null,
        @Json(name = "bubbles") val bubbles: List<AiServiceBubble>? = null,
        @Json(name = "service_key") val serviceKey: String? = null,
        @Json(name = "service_title") val serviceTitle: String? = null,
        @Json(name = "background_image") val backgroundImage: String? = null,
    ) {
        /**
         * Body property that starts null; no JSON key fills it under that name.
         */
        var desc: String? = null
        /**
         * name returns service_title, link returns jump_url and icon returns background_image; for
         * {"service_title":"Q","jump_url":"u"}, name is "Q" and link is "u".
         */
        val name: String? get() = serviceTitle
        val link: String? get() = jumpUrl
        val icon: String? get() = backgroundImage
    }

    /**
     * One bubble line, read from its "text" key.
     */
    @JsonClass(generateAdapter = true)
    data class AiServiceBubble(
        @Json(name = "text") val text: String? = null,
    )

    /** 记者专栏（37） */
    @JsonClass(generateAdapter = true)
    data class ReporterFeaturedModule(
        @Json(name = "data") val data: ReporterFeaturedData? = null,
        @Json(name = "lock") val lock: Boolean? = null,
        @Json(name = "index") val index: Int? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "content") val content: String? = null,
        @Json(name = "show_title") val showTitle: Boolean? = null,
        @Json(name = "module_type") val moduleType: String? = null,
        @Json(name = "module_name") val moduleName: String? = null,
    ) : Module() {
        /**
         * Second name for data, the featured payload.
         */
        val featuredData: ReporterFeaturedData? get() = data
        /**
         * True only when the payload's isShowMore is exactly "1"; a null payload, a missing key,
         * "0" or "true" all give false.
         */
        val hasMore: Boolean get() = data?.isShowMore == "1"
    }

    /**
     * isShowMore uses a camel-case key and a string value, which hasMore compares with "1";
     * media_list is read into recommendList alongside the news list.
     */
    @JsonClass(generateAdapter = true)
    data class ReporterFeaturedData(
        @Json(name = "group_id") val groupIds: List<Any>? = null,
        @Json(name = "more_url") val moreUrl: String? = null,
        @Json(name = "show_num") val showNum: Int? = null,
        @Json(name = "class_type") val classType: String? = null,
        @Json(name = "isShowMore") val isShowMore: String? = null,
        @Json(name = "binding_type") val bindingType: String? = null,
        @Json(name = "media_show_num") val mediaShowNum: Int? = null,
        @Json(name = "ui_type") val uiType: Int? = null,
        @Json(name = "data") val data: List<XhnRmtNewsItem>? = null,
        @Json(name = "media_list") val mediaList: List<XinHuNanHaoRecommendItem>? = null,
    ) {
        /**
         * pageIndex, selectedIndex and expanded are body properties that start null and are not
         * kept by copy().
         */
        var pageIndex: Int? = null
        var selectedIndex: Int? = null
        var expanded: String? = null
        /**
         * newsList returns data and recommendList returns media_list, both unchanged.
         */
        val newsList: List<XhnRmtNewsItem>? get() = data
        val recommendList: List<XinHuNanHaoRecommendItem>? get() = mediaList
    }

    /** module_type 不认识时的占位 */
    data class DefaultModuleData(val name: String? = null) : Module()
}
