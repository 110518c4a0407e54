/*
 * Draws a favourite toggle for a short video, showing one of two icons depending on local state. A
 * tap logs "video_fav" and then calls handleFavorite. That call adds or removes the favourite
 * based on viewModel.shoucangStatus, through either INewsService or the local ShoucangUtil path.
 * The results come back through the two observers built in the composable. On success they update
 * both the view model flag and the local icon state, post a favourites event on RxBus and toast
 * the server message. A user who is not logged in gets a toast and is sent to login instead.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.business

import android.text.TextUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickableExt
import cn.com.elrotor.composebase.dimen.fontSizeIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.common.webview.FavoritesEventPoster
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun ShortVideoHomeShoucangComposable(modifier: Modifier, viewModel: VideoViewModel): Unit{
    // The state is seeded once from shoucangStatus and kept across recompositions. In the code
    // shown, only the two success callbacks below change it afterwards.
    val fav = remember {
        mutableStateOf(viewModel.shoucangStatus.value)
    }
    // This object is created again on each recomposition, because it is not wrapped in remember.
    val addFavoriteCallBack: MvvmNetworkObserver<VocBaseResponse> = object :
        MvvmNetworkObserver<VocBaseResponse> {
        public override fun onFailure(responseThrowable: ResponseThrowable?) {
            // A failure changes no state. The toast appears only when the error carries a
            // non-empty message.
            if (responseThrowable != null && !TextUtils.isEmpty(responseThrowable.message)) {
                MyToast.show(responseThrowable.message)
            }
        }

        public override fun onSuccess(response: VocBaseResponse?, isCache: Boolean) {
            if (null != response) {
                // Only stateCode 1 counts as success. A null response or any other code leaves the
                // state and the icon unchanged and shows nothing. isCache is ignored.
                if (1 == response.stateCode) {
                    // Both values are set: the view model flag decides whether the next tap
                    // deletes, and fav redraws the icon.
                    viewModel.shoucangStatus.value = true
                    fav.value = true
                    // Other screens that listen for favourites changes get told after the state
                    // update.
                    FavoritesEventPoster.postFavoritesEvent(RxBus.getInstance())
                    if (!TextUtils.isEmpty(response.message)) {
                        MyToast.show(response.message)
                    }
                }
            }
        }
    }

    val delFavoriteCallBack: MvvmNetworkObserver<VocBaseResponse> = object :
        MvvmNetworkObserver<VocBaseResponse> {
        public override fun onFailure(responseThrowable: ResponseThrowable?) {
            if (responseThrowable != null && !TextUtils.isEmpty(responseThrowable.message)) {
                MyToast.show(responseThrowable.message)
            }
        }

        public override fun onSuccess(response: VocBaseResponse?, isCache: Boolean) {
            if (null != response) {
                if (1 == response.stateCode) {
                    // This mirrors the add callback, but clears both flags so that the next tap
                    // adds again.
                    viewModel.shoucangStatus.value = false
                    fav.value = false
                    FavoritesEventPoster.postFavoritesEvent(RxBus.getInstance())
                    if (!TextUtils.isEmpty(response.message)) {
                        MyToast.show(response.message)
                    }
                }
            }
        }
    }
    Column(
        modifier = Modifier.clickableExt {
        favoriteVideo(viewModel, addFavoriteCallBack, delFavoriteCallBack)
    },horizontalAlignment = Alignment.CenterHorizontally) {
        // This runs each time the column content composes.
        viewModel.checkShoucang()
        AsyncImage(
            model = when(fav.value){
                true -> R.mipmap.ic_videohome_shoucanged
                else -> R.mipmap.ic_videohome_shoucang
            },
            contentDescription = null,
            modifier = modifier
                .padding(bottom = widthDpIntToPx(3))
                .size(widthDpIntToPx(25))
        )

        VocText(text = "收藏", color = Color.White, fontSize = fontSizeIntToSp(11), textAlign = TextAlign.Center)
    }
}

private fun favoriteVideo(viewModel: VideoViewModel,
                          addFavoriteCallBack: MvvmNetworkObserver<VocBaseResponse>,
                          delFavoriteCallBack: MvvmNetworkObserver<VocBaseResponse>): kotlin.Unit {
    // The action is logged before the request, on every tap, even when the user is not logged in.
    monitorVideoAction("video_fav", viewModel)
    handleFavorite(viewModel, addFavoriteCallBack, delFavoriteCallBack)
}

fun handleFavorite(viewModel: VideoViewModel,
                   addFavoriteCallBack: MvvmNetworkObserver<VocBaseResponse>,
                   delFavoriteCallBack: MvvmNetworkObserver<VocBaseResponse>) {
    // Login is checked before any favourite request is made.
    if (SharedPreferencesTools.isLogin()) {
        if (ComposeBaseApplication.useNewsService) {
            val newsService = VocServiceLoader.load(INewsService::class.java)
            // Comparing with == true means a null status is treated as not favourited, so the tap
            // adds.
            if (viewModel.shoucangStatus.value == true) {
                // If the service loader returns null, the safe call skips the request, so no
                // callback fires and no toast appears.
                newsService?.deleteFavorite(viewModel.news_id, viewModel.url, viewModel.title.toString(), delFavoriteCallBack)
            } else {
                newsService?.addFavorite(viewModel.news_id, viewModel.url, viewModel.title.toString(), addFavoriteCallBack)
            }
        } else {
            // When useNewsService is off, the news item comes from the JSON in newsListString. If
            // parsing yields null, nothing at all happens: no request, no event and no toast.
            val newslist: News_list? = GsonUtils.fromJson(
                viewModel.newsListString,
                News_list::class.java
            )
            if (newslist != null) {

                if (viewModel.shoucangStatus.value == true) {
                    // zt is passed as text, so a null zt becomes "null".
                    ShoucangUtil.deleteShoucang(newslist.newsID, newslist.ClassID, newslist.zt.toString(), delFavoriteCallBack)
                } else {
                    // This builds a new favourite record by copying the display fields from the
                    // parsed news item.
                    val shoucang =
                        Shoucang()
                    shoucang.newsID = newslist.newsID
                    shoucang.ClassID = newslist.ClassID
                    shoucang.zt = newslist.zt
                    shoucang.ClassCn = newslist.ClassCn
                    shoucang.flag = newslist.flag
                    shoucang.IsAtlas = newslist.IsAtlas
                    shoucang.IsPic = newslist.IsPic
                    shoucang.pic = newslist.pic
                    shoucang.PublishTime = newslist.PublishTime
                    shoucang.title = newslist.title
                    shoucang.Url = newslist.Url
                    shoucang.IsBigPic = newslist.IsBigPic
                    shoucang.BigPic = newslist.BigPic
                    shoucang.from = newslist.from
                    // The stored item type comes from the atlas, big-picture and picture flags
                    // together.
                    val favItemType = News_list.getFavItemType(newslist.IsAtlas, newslist.IsBigPic, newslist.IsPic)
                    shoucang.itemType = favItemType
                    // The video is copied only when it is non-empty; otherwise the record keeps
                    // its default value.
                    if (!TextUtils.isEmpty(newslist.video)) {
                        shoucang.video = newslist.video
                    }
                    ShoucangUtil.addShoucang(shoucang, addFavoriteCallBack)
                }
                // This runs after the add or delete has already been issued. An empty newsID still
                // sends the request, but it replaces the monitor event with a toast.
                if (!TextUtils.isEmpty(newslist.newsID)) {
                    val monitorService = SPIInstance.monitorService
                    val params: MonitorParams = MonitorParams.create()
                    params.put("class_id", newslist.ClassID)
                    params.put("news_id", newslist.newsID)
                    monitorService.onEvent("video_list_fav", params)
                } else {
                    MyToast.show("无内容收藏")
                }
            }
        }
    } else {
        MyToast.show("您还未登录,请先登录")
        // Login starts with the application context, because this function has no Activity
        // context.
        VocServiceLoader.load(ILoginService::class.java).login(ComposeBaseApplication.appContext)
    }
}
