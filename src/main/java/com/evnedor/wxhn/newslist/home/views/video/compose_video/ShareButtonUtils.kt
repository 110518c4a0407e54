/*
 * Handles favorites for a news view model's router. checkFavorite asks the news service for the
 * current state and passes the result to a callback built with the model. toggleFavorite first
 * requires a login. It then adds or removes the favorite, either through the news service or
 * through the local ShoucangUtil store, which uses a record parsed from the model's news JSON. The
 * add and delete callbacks also get the model, and only the local path reports an analytics event.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService

internal object ShareButtonUtils {

    fun checkFavorite(viewModel: BaseViewModel) {
        // Without a router, or when no INewsService loads, no request is made.
        val router = viewModel.router ?: return
        VocServiceLoader.load<INewsService?>(INewsService::class.java)
            ?.checkFavorite(
                "" + router.newsId,
                router.url.orEmpty(),
                router.title.orEmpty(),
                CheckFavoriteCallBack(viewModel),
            )
    }

    fun toggleFavorite(model: BaseViewModel?) {
        // When logged out, it shows a toast, starts login with the application context and
        // returns; the model is not examined.
        if (!SharedPreferencesTools.isLoggedIn()) {
            MyToast.show("您还未登录,请先登录")
            val context = ComposeBaseApplication.appContext
            VocServiceLoader.load<ILoginService>(ILoginService::class.java).login(context)
            return
        }

        if (model == null) return
        val router = model.router ?: return
        // useRemoteFavorite picks between the news service and the local database.
        val externalFavoriteEnabled = ComposeBaseApplication.useRemoteFavorite
        // A missing live data object or a null value counts as not favorite, so the toggle adds.
        val isFavorite = router.isFavorite?.value == true

        if (externalFavoriteEnabled) {
            val newsService = VocServiceLoader.load<INewsService?>(INewsService::class.java)
            if (isFavorite) {
                newsService?.deleteFavorite(
                    router.newsId,
                    router.url,
                    router.title.toString(),
                    DelFavoriteCallBack(model),
                )
            } else {
                newsService?.addFavorite(
                    router.newsId,
                    router.url,
                    router.title.toString(),
                    AddFavoriteCallBack(model),
                )
            }
        } else {
            // If the JSON does not parse to a record, it returns with no toast and no event.
            val news = GsonUtils.fromJson(model.newsListString, News_list::class.java) ?: return
            // A record without newsID gets a toast and stops before any database call.
            if (TextUtils.isEmpty(news.newsID)) {
                MyToast.show("无内容收藏")
                return
            }
            if (isFavorite) {
                ShoucangUtil.delete(
                    news.newsID,
                    news.ClassID,
                    news.zt.toString(),
                    DelFavoriteCallBack(model),
                )
            } else {
                // The local row copies its fields from the parsed list record.
                val favorite = Shoucang()
                favorite.newsID = news.newsID
                favorite.ClassID = news.ClassID
                favorite.zt = news.zt
                favorite.ClassCn = news.ClassCn
                favorite.flag = news.flag
                favorite.IsAtlas = news.IsAtlas
                favorite.IsPic = news.IsPic
                favorite.pic = news.pic
                favorite.PublishTime = news.PublishTime
                favorite.title = news.title
                favorite.Url = news.Url
                favorite.IsBigPic = news.IsBigPic
                favorite.BigPic = news.BigPic
                favorite.from = news.from
                // itemType comes from the atlas, big-picture and picture flags through
                // getFavItemType.
                favorite.itemType = News_list.getFavItemType(
                    news.IsAtlas,
                    news.IsBigPic,
                    news.IsPic,
                )
                // The video field is copied only when non-empty, so the row's own default stays
                // otherwise.
                if (!TextUtils.isEmpty(news.video)) {
                    favorite.video = news.video
                }
                ShoucangUtil.insert(favorite, AddFavoriteCallBack(model))
            }

            // Reached only on the local path with a non-empty newsID, after the insert or delete
            // was issued.
            val params = MonitorParams.create()
            // Sent after both an insert and a delete, as soon as the call is issued rather than
            // when its callback completes.
            params.put("class_id", news.ClassID)
            params.put("news_id", news.newsID)
            SPIInstance.monitor().report("video_list_fav", params)
        }
    }
}
