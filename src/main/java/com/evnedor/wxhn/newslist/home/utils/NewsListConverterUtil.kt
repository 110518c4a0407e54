/*
 * Converts the older News_list beans into Compose list view models. convertNewsList does the work:
 * it picks one card kind per bean, then sets the router, bottom bar, publish time and the bean's
 * JSON on whatever kind it chose. convertToViewModels and toViewModels only delegate to it, and
 * the latter copies the result into a mutable ArrayList. toVideoViewModel is public, so callers
 * can build a video card under a class id other than the bean's own.
 */
package com.evnedor.wxhn.newslist.home.utils

import android.text.SpannableStringBuilder
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.beans.News_list
import cn.com.elrotor.mobile.common.customview.BaseRouter
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.CommonBottomViewModel
import cn.com.elrotor.mobile.common.utils.TagUtil
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * Turns the older news beans (News_list) into the list view models of the Compose list: IsAtlas 4
 * is a video, IsBigPic 1 a big picture, everything else a normal item. Each gets its router.
 */
object NewsListConverterUtil {

    /** IsAtlas 为 4 的条目是视频 */
    private const val ATLAS_VIDEO = 4

    @JvmStatic
    fun convertNewsList(list: List<News_list>?): List<BaseViewModel> {
        // A null list gives an empty result. Otherwise the output keeps the input order and size,
        // one model per bean.
        return list.orEmpty().map { news ->
            val model: BaseViewModel = when {
                // IsAtlas is checked before IsBigPic, so a bean that is both a video and a big
                // picture becomes a video card. The bean's own ClassID serves as the class id
                // here.
                news.IsAtlas == ATLAS_VIDEO -> toVideoViewModel(news, news.ClassID)
                news.IsBigPic == 1 -> toBigPictureViewModel(news)
                else -> toNewsNormalViewModel(news)
            }
            // These fields are set after the kind is chosen, so every card gets the same router
            // and bottom bar. newsListString keeps the whole bean as JSON.
            model.router = toRouter(news)
            model.commonBottomViewModel = toBottom(news)
            model.PublishTime = news.PublishTime
            model.newsListString = GsonUtils.toJson(news)
            model
        }
    }

    @JvmStatic
    fun convertToViewModels(list: List<News_list>?): List<BaseViewModel> = convertNewsList(list)

    @JvmStatic
    fun toViewModels(list: List<News_list>?): ArrayList<BaseViewModel> = ArrayList(convertNewsList(list))

    @JvmStatic
    fun toVideoViewModel(news: News_list, classId: String?): VideoViewModel {
        val model = VideoViewModel()
        model.news_id = news.newsID
        model.title = SpannableStringBuilder(news.title)
        // Only the title reaches bindTags; the three tag arguments are null for these beans.
        TagUtil.bindTags(model, null, null, null, title = news.title)
        model.url = news.Url
        model.pic = news.pic
        model.absContent = news.absContent
        // ClassID takes the caller's classId, while channel_id always keeps the bean's own
        // ClassID. The two differ when a caller passes another id.
        model.ClassID = classId
        model.channel_id = news.ClassID
        model.channel_name = news.ClassCn
        model.publish_time = news.PublishTime
        model.IsAtlas = news.IsAtlas
        model.replynumber = news.replynumber
        // isreply takes reply, the same field that toBottom tests before it shows the comment
        // count.
        model.isreply = news.reply
        model.videoPackage = news.videoPackage
        return model
    }

    private fun toBigPictureViewModel(news: News_list): BigPictureViewModel {
        val model = BigPictureViewModel()
        model.newsId = news.newsID
        model.spannedTitle = SpannableStringBuilder(news.title)
        TagUtil.bindTags(model, null, null, null, title = news.title)
        model.summary = news.absContent
        // The big picture is used when it is non-empty, otherwise the small one. For example,
        // BigPic "" and pic "a.jpg" give "a.jpg".
        model.imageUrl = news.BigPic.ifEmpty { news.pic }
        return model
    }

    private fun toNewsNormalViewModel(news: News_list): NewsNormalViewModel {
        val model = NewsNormalViewModel()
        model.newsId = news.newsID
        model.classId = news.ClassID
        // newsType takes IsAtlas, the same value that the router carries as isAtlas.
        model.newsType = news.IsAtlas
        model.titleText = SpannableStringBuilder(news.title)
        TagUtil.bindTags(model, null, null, null, title = news.title)
        model.subtitle = news.absContent
        model.columnName = news.ClassCn
        // An empty small picture becomes null instead of staying an empty string.
        model.pictureUrl = news.pic.ifEmpty { null }
        model.shareUrl = news.Url
        return model
    }

    /** 条目下方的栏目、时间与评论数（有评论时） */
    private fun toBottom(news: News_list): CommonBottomViewModel {
        val bottom = CommonBottomViewModel()
        // Both time fields get the same PublishTime.
        bottom.seconds = news.PublishTime
        bottom.publishTime = news.PublishTime
        bottom.versionChlName = news.ClassCn
        // The count is copied only when reply is above zero. Otherwise replynum keeps whatever a
        // new CommonBottomViewModel holds.
        if (news.reply > 0) {
            bottom.replynum = news.replynumber
        }
        return bottom
    }

    private fun toRouter(news: News_list): BaseRouter {
        // The router carries IsAtlas and both picture fields alongside the id, class, title and
        // URL of the bean.
        val router = BaseRouter()
        router.isAtlas = news.IsAtlas
        router.title = news.title
        router.newsId = news.newsID
        router.classId = news.ClassID
        router.url = news.Url
        router.smallPicUrl = news.pic
        router.absContent = news.absContent
        router.IsBigPic = news.IsBigPic
        router.BigPic = news.BigPic
        return router
    }
}
