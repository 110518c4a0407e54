/*
 * Declares the news feature's entry points for other modules. It covers opening details, URLs, web
 * views, channels, topics and reporter pages, plus tab control, search, photo viewing, AI chat and
 * broadcast. It also covers favourite, history and special-topic follow requests, whose results
 * reach an MvvmNetworkObserver. Many members are default aliases that forward to one abstract
 * member. An implementation only has to provide the abstract ones, and each alias then behaves the
 * same way.
 */
package cn.com.elrotor.mobile.common.services.xhnnews

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.network.beans.VocBaseResponse

/** News pages and actions: details, channels, topics, favourites, reporters, AI chat/broadcast. */
interface INewsService {
    fun openNewsDetail(url: String?, newsId: String?)
    /**
     * Both openDetail and goDetail forward with a null url, so only newsId picks the page, and
     * goDetail drops its title.
     */
    fun openDetail(newsId: String?) { openNewsDetail(null, newsId) }
    fun goDetail(newsId: String?, title: String?) { openNewsDetail(null, newsId) }
    fun openRouter(context: Context?, router: Any?)
    fun openUrl(context: Context?, url: String?)
    fun openWebView(openUrl: String, showToolsBar: Boolean)
    fun openChannel(isLocal: Boolean, channelName: String?, channelId: String?, classId: String?, channelUrl: String?, type: String?, style: String?, showBottomNavi: Int)
    /**
     * Takes the same arguments as openChannel but with channelId before channelName. The forward
     * swaps them back, so keep that order if either signature changes.
     */
    fun openNews(isLocal: Boolean, channelId: String?, channelName: String?, classId: String?, channelUrl: String?, type: String?, style: String?, showBottomNavi: Int) {
        openChannel(isLocal, channelName, channelId, classId, channelUrl, type, style, showBottomNavi)
    }
    /**
     * Forwards as a non-local channel with title as its name and empty strings for classId,
     * channelUrl, type and style.
     */
    fun startChannelActivity(channel_id: String?, title: String?, showBottomNavi: Int) {
        openChannel(false, title, channel_id, "", "", "", "", showBottomNavi)
    }
    fun switchChannel(channelId: String?)
    /**
     * reload defaults to false, and the type of startSearch defaults to 0. Kotlin callers may
     * leave these out, but Java callers must pass them.
     */
    fun jumpToTab(index: Int, reload: Boolean = false)
    fun refresh()
    fun openTopic(topicId: String?, title: String?)
    fun openLaPingList()
    fun openRebang()
    fun openNewsPaper()
    fun openRecommendNews(context: Context?, title: String?)
    fun getNewsListFragment(): Fragment
    fun openAsk(reporterId: String?)
    fun askReporter(reporterId: String?) { openAsk(reporterId) }
    /**
     * Forwards newsId as the reporterId argument of openAsk.
     */
    fun openWenJiZhe(newsId: String?) { openAsk(newsId) }
    fun openReporterPage(reporterId: String?)
    fun followReporter(reporterId: String?)
    fun follow(newsId: String?)
    fun openFocus()
    fun openTheme(context: Context?, themeId: String?)
    fun startSearch(context: Context?, type: Int = 0)
    fun startSearchLegacy(context: Context?)
    fun openPhotoViewer(intent: Intent)
    /**
     * open passes any Intent straight to openPhotoViewer.
     */
    fun open(intent: Intent) { openPhotoViewer(intent) }
    fun openAiChat()
    /**
     * openChat and startAiChat both forward to openAiChat.
     */
    fun openChat() { openAiChat() }
    fun startAiChat() { openAiChat() }
    fun startAiBroadcast(type: Int, index: Int)
    fun trackEveningNewsClick(name: String?)

    /**
     * The four favourite and history requests share one signature, and their outcome arrives
     * through observer, which may be null.
     */
    fun addFavorite(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?)
    fun deleteFavorite(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?)
    fun checkFavorite(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?)
    fun addHistory(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?)
    /**
     * cancelFavorite, queryFavorite, getFavoriteStatus and the Zhuanti variants below are aliases.
     * A special-topic favourite goes through the same add, delete and check calls as a news
     * favourite.
     */
    fun cancelFavorite(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) { deleteFavorite(newsId, url, title, observer) }
    fun queryFavorite(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) { checkFavorite(newsId, url, title, observer) }
    fun getFavoriteStatus(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) { checkFavorite(newsId, url, title, observer) }
    fun addZhuantiFav(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) { addFavorite(newsId, url, title, observer) }
    fun removeZhuantiFav(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) { deleteFavorite(newsId, url, title, observer) }
    fun getZhuantiFavState(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) { checkFavorite(newsId, url, title, observer) }
    /** Whether the signed-in user follows the special topic (the answer, a ZhuanTiFocusBean, goes to observer). */
    fun getZhuantiFocusState(zhuantiId: String?, focusState: MutableState<Boolean>, observer: MvvmNetworkObserver<VocBaseResponse>?)
    /** Follows or leaves the special topic; focusState takes the new value once the server agrees. */
    fun focusZhuanti(zhuantiId: String?, focusState: MutableState<Boolean>)
    fun unfocusZhuanti(zhuantiId: String?, focusState: MutableState<Boolean>)
}
