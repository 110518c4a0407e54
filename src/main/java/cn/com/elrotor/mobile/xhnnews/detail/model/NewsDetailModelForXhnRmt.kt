/*
 * Loads an article on the main dispatcher and turns the server bean into the News_detail row the
 * page already uses. load first fetches the article. Only if that succeeds does it fetch the
 * related list, which it stores back as JSON in related. The Compose model uses toNewsDetail on
 * its own, and the related section uses parseRelated. Nested objects are kept as JSON strings, so
 * readers must parse them again.
 */
package cn.com.elrotor.mobile.xhnnews.detail.model

import android.util.Base64
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.NewsDetailBeanForRmtData
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.customview.BaseRouter
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailRelatedViewModel
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnRmtApiInterface
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * An article of the newer servers (v5/news/getcontent, with its related news from v5/news/related)
 * as a News_detail for the detail page; the listener gets a one-item list, or the failure (error
 * id 404 when the article is gone).
 */
class NewsDetailModelForXhnRmt(
    private val listener: IBaseModelListener<List<News_detail?>>?,
    private val newsId: String?,
    private val classId: String?,
) {
    fun load() {
        // Each call starts its own coroutine on the main thread, so listener callbacks arrive on
        // the main thread after both requests finish.
        CoroutineScope(Dispatchers.Main).launch {
            val api = XhnRmtApi.getService(XhnRmtApiInterface::class.java)
            val appId = ComposeBaseApplication.instance?.getAppId()
            when (val r = api.getNewsDetail(newsId, appId, classId)) {
                is NetworkResponse.Success -> {
                    val data = r.body.data
                    if ((r.body.stateCode == 1 || r.body.oldStateCode == 1) && data != null) {
                        val detail = toNewsDetail(data)
                        // A failed related request is ignored, and the article is still delivered
                        // without related set.
                        val related = api.getRelatedNews(newsId, appId)
                        if (related is NetworkResponse.Success) {
                            detail.related = related.body.data?.let {
                                MoshiUtils.moshi.adapter<List<XhnRmtNewsItem>>(Types.newParameterizedType(List::class.java, XhnRmtNewsItem::class.java)).toJson(it)
                            }
                        }
                        // Success passes false as the first PagingResult flag, while every failure
                        // below passes true.
                        listener?.onLoadFinish(null, listOf(detail), PagingResult(false, true, false))
                    } else {
                        listener?.onLoadFail(null, r.body, PagingResult(true, true, false))
                    }
                }
                is NetworkResponse.ApiError -> listener?.onLoadFail(null, VocBaseResponse().apply { errorID = r.code }, PagingResult(true, true, false))
                else -> listener?.onLoadFail(null, VocBaseResponse().apply { message = "网络异常" }, PagingResult(true, true, false))
            }
        }
    }

    companion object {
        /**
         * The reified type's class picks the Moshi adapter, so each nested bean is written with
         * its own adapter.
         */
        private inline fun <reified T : Any> json(value: T): String = MoshiUtils.moshi.adapter(T::class.java).toJson(value)

        /**
         * Null or empty input gives null, and invalid Base64 is caught and also gives null, so
         * callers fall back to the plain field.
         */
        private fun decode(base64: String?): String? =
            base64?.takeIf { it.isNotEmpty() }?.let { runCatching { String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8) }.getOrNull() }

        fun toNewsDetail(d: NewsDetailBeanForRmtData): News_detail {
            val n = News_detail()
            // A missing or non-numeric id becomes 0 instead of throwing.
            n.ID = d.tid?.toIntOrNull() ?: 0
            n.ClassID = d.classId?.toIntOrNull() ?: 0
            n.ClassCn = d.className ?: ""
            n.title = d.title ?: ""
            n.Author = d.author ?: ""
            n.Source = d.source ?: ""
            n.Editor = d.editor ?: ""
            n.desc = d.description ?: ""
            n.absContent = d.description ?: ""
            // Decoded Base64 HTML wins over h5Content; if both are missing, the body is empty.
            n.Content = decode(d.contentBase64) ?: d.h5Content ?: ""
            n.content_text = decode(d.textContentBase64)
            n.pic = d.pictureUrl ?: ""
            // Share text and share picture fall back to the description and the main picture.
            n.share_desc = d.shareDesc ?: d.description ?: ""
            n.share_img = d.shareImg ?: d.pictureUrl ?: ""
            n.Url = d.url ?: ""
            n.PublishTime = d.publishTime ?: 0
            n.reply = d.commentNumber ?: 0
            // replynumber holds the count as text only when it is positive: 7 gives "7", while 0
            // or null gives an empty string.
            n.replynumber = if ((d.commentNumber ?: 0) > 0) d.commentNumber.toString() else ""
            n.isreply = d.canComment ?: 0
            n.issupport = d.canSupport ?: 0
            n.zan = d.supportNumber ?: 0
            n.isStore = d.isCollect ?: 0
            n.Hits = d.readNumber ?: 0
            n.css_type = d.cssType ?: 0
            n.originality = d.originality
            n.special_topic_name = d.specialTopicName
            n.icon_like = d.iconLike
            n.icon_liked = d.iconLiked
            n.channelId = d.channelId
            n.channelName = d.channelName
            n.channelType = d.channelType
            n.tuji_info = d.tujiInfo
            n.related_title = d.relatedTitle
            n.can_ask = d.canAsk
            n.is_media = d.isMedia ?: 0
            n.media = d.media?.let { json(it) }
            n.is_topic = d.isTopic ?: 0
            n.topic = d.topic?.let { json(it) }
            n.vote = d.vote?.let { json(it) }
            // The picture set is written through a generic List of Any adapter.
            n.tuji = d.tuji?.let { MoshiUtils.moshi.adapter<List<Any>>(Types.newParameterizedType(List::class.java, Any::class.java)).toJson(it) }
            n.video = d.video?.url ?: ""
            return n
        }

        /** The related news (a JSON list of XhnRmtNewsItem) as items of the page, opened by their router. */
        @JvmStatic
        fun parseRelated(related: String?): List<BaseViewModel>? {
            // Null or blank input gives null rather than an empty list, which lets the related
            // section try the older parser.
            if (related.isNullOrBlank()) return null
            val type = Types.newParameterizedType(List::class.java, XhnRmtNewsItem::class.java)
            // Malformed JSON also gives null instead of throwing.
            val items = runCatching { MoshiUtils.moshi.adapter<List<XhnRmtNewsItem>>(type).fromJson(related) }.getOrNull() ?: return null
            // Items without a title are left out. Each of the rest gets a router built from its
            // id, class id, url and title, with missing values as empty strings.
            return items.filter { !it.title.isNullOrEmpty() }.map { item ->
                NewsDetailRelatedViewModel(item.title ?: "", item.pictureUrl ?: "", item.className ?: "").apply {
                    router = BaseRouter().apply {
                        newsId = item.id ?: ""
                        classId = item.classId ?: ""
                        url = item.url ?: ""
                        title = item.title ?: ""
                    }
                }
            }
        }

    }
}
