/*
 * Implements INewsService and is registered for AutoService lookup, so other modules reach the
 * news pages and actions through the interface alone. Most openers call start(target, context,
 * extras), which picks a context, builds an explicit intent and adds the new-task flag when the
 * context is not an Activity. Moves inside the main screen post RxBus events instead of starting
 * pages. The favourite calls share storeParams and report through deliver (Rx) or a coroutine.
 * Topic follow state is written into a Compose MutableState only when the server answers stateCode
 * 1, and read history is handed to every IHistoryService that VocServiceLoader finds.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.splashactivity.rxbusevent.JumpToNavigationItemEvent
import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.common.rxbusevent.JumpNewsChannelEvent
import cn.com.elrotor.mobile.common.services.IHistoryService
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnRmtApiInterface
import cn.com.elrotor.splash.mainpage.utils.XhnTabId
import com.google.auto.service.AutoService
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The news part's pages and actions for the other parts (SPIInstance.newsService): it opens the
 * article, gallery, topic, channel, reporter, AI and search pages and keeps the favourites on the
 * server (v5/user/set_store, unset_store, check_store).
 */
@AutoService(INewsService::class)
class NewsService : INewsService {

    /** The page on top, else the application (the intent then starts a new task). */
    private fun context(context: Context? = null): Context =
        context ?: ForegroundManager.currentActivity() ?: ComposeBaseApplication.appContext

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context such as the application. An Activity context keeps the page in the caller's task.
     */
    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** Pages go by class name (as IntentUtil does), so this service does not need each page's class to load. */
    private fun start(target: String, context: Context? = null, extras: Intent.() -> Unit = {}) {
        // Uses the caller's context if given, else the foreground activity, else the application
        // context.
        val c = context(context)
        // The class name is set before the extras block runs, so extras cannot be lost.
        // setClassName with a Context targets that context's own package.
        start(c, Intent().setClassName(c, target).apply(extras))
    }

    override fun openNewsDetail(url: String?, newsId: String?) {
        // With no id, the url is handled as a link by IntentUtil. With an id, the url is not
        // passed to the detail page.
        if (newsId.isNullOrEmpty()) {
            openUrl(null, url)
        } else {
            start("cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity") { putExtra("newsID", newsId) }
        }
    }

    override fun openRouter(context: Context?, router: Any?) {
        // A router that is not this BaseRouter type reaches IntentUtil as null.
        IntentUtil.openRouter(context(context), router as? BaseRouter)
    }

    override fun openUrl(context: Context?, url: String?) {
        IntentUtil.openLink(context(context), url)
    }

    override fun openWebView(openUrl: String, showToolsBar: Boolean) {
        // One flag controls both the share and the favourite tools.
        start("cn.com.elrotor.mobile.common.webview.WebPageActivity") {
            putExtra("url", openUrl)
            putExtra("isShowShare", showToolsBar)
            putExtra("isShowShoucang", showToolsBar)
        }
    }

    override fun openChannel(isLocal: Boolean, channelName: String?, channelId: String?, classId: String?,
                             channelUrl: String?, type: String?, style: String?, showBottomNavi: Int) {
        // A channel that has a url but no id opens as a link. For example, channelUrl "x" with
        // channelId null goes to openUrl, while an id together with a url opens ColumnActivity.
        if (!channelUrl.isNullOrEmpty() && channelId.isNullOrEmpty()) {
            openUrl(null, channelUrl)
            return
        }
        start("cn.com.elrotor.mobile.xhnnews.column.ColumnActivity") {
            putExtra("ParentID", channelId)
            putExtra("ParentName", channelName)
            // With no classId, the channel id itself is sent as classIds.
            putExtra("classIds", if (classId.isNullOrEmpty()) channelId else classId)
            putExtra("type", type)
        }
    }

    override fun switchChannel(channelId: String?) {
        // A null id is posted as an empty string.
        RxBus.getDefault().post(JumpNewsChannelEvent(channelId ?: ""))
    }

    override fun jumpToTab(index: Int, reload: Boolean) {
        // Always targets the News tab, passing an empty second value and the given index.
        RxBus.getDefault().post(JumpToNavigationItemEvent(XhnTabId.News.id, "", index))
    }

    override fun refresh() {
        // Goes to index 0 of the News tab with reload true.
        jumpToTab(0, true)
    }

    override fun openTopic(topicId: String?, title: String?) {
        // Only topic_id is passed to the page.
        start("cn.com.elrotor.mobile.topic.detail.TopicDetailActivity") { putExtra("topic_id", topicId) }
    }

    override fun openLaPingList() {
        start("cn.com.elrotor.mobile.xhnnews.jinrilaping.JinRiLaPingListActivity")
    }

    override fun openRebang() {
        start("cn.com.elrotor.mobile.xhnnews.Hot24News.Hot24NewsListActivity")
    }

    override fun openNewsPaper() {
        start("cn.com.elrotor.mobile.xhnnews.newspaper.NewsPaperActivitV2")
    }

    override fun openRecommendNews(context: Context?, title: String?) {
        // Passes the caller's context, so the page joins the caller's task when that context is an
        // Activity.
        start("cn.com.elrotor.mobile.xhnnews.editor.EditorListActivity", context) { putExtra("title", title) }
    }

    /** The list of a topic's posts (the topic page sets its news_id and url as arguments). */
    override fun getNewsListFragment(): Fragment =
        Class.forName("cn.com.elrotor.mobile.common.commonview.comment.list.CommentFragment").getDeclaredConstructor().newInstance() as Fragment

    override fun openAsk(reporterId: String?) {
        // Opens the same page as openWenJiZhe, but keyed by "reporterId" instead of "newsId".
        start("cn.com.elrotor.mobile.xhnnews.reporterquestion.submit.ReporterQuestionSubmitActivity") { putExtra("reporterId", reporterId) }
    }

    /** Asks the reporters about the article [newsId] (the page reads it as "newsId"). */
    override fun openWenJiZhe(newsId: String?) {
        start("cn.com.elrotor.mobile.xhnnews.reporterquestion.submit.ReporterQuestionSubmitActivity") { putExtra("newsId", newsId) }
    }

    override fun openReporterPage(reporterId: String?) {
        // The reporter page reads its id under "reporter_id".
        start("cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home.ReporterHomePageActivityCompose") { putExtra("reporter_id", reporterId) }
    }

    override fun followReporter(reporterId: String?) {
        // Makes no server call and opens the reporter's page instead.
        openReporterPage(reporterId)
    }

    override fun follow(newsId: String?) {
        openFocus()
    }

    override fun openFocus() {
        start("cn.com.elrotor.mobile.xhnnews.xinhunanhao.home.XinHuNanHaoHomeActivity")
    }

    override fun openTheme(context: Context?, themeId: String?) {
        // The theme opens as a channel using themeId for both channelId and classId. channelUrl is
        // empty, so the link branch of openChannel is never taken.
        openChannel(false, "", themeId, themeId, "", "", "", 0)
    }

    override fun startSearch(context: Context?, type: Int) {
        // type goes out as an Int extra, and 0 is what startSearchLegacy sends.
        start("cn.com.elrotor.mobile.xhnsearch.search.SearchActivityV2", context) { putExtra("type", type) }
    }

    override fun startSearchLegacy(context: Context?) {
        startSearch(context, 0)
    }

    /** The gallery shows the intent's "imgs" from its "point" on. */
    override fun openPhotoViewer(intent: Intent) {
        // Reuses the caller's intent and only sets its target class, so every extra the caller put
        // in is kept. No context is passed, so the foreground activity or the application is used.
        val c = context()
        start(c, intent.setClassName(c, "cn.com.elrotor.mobile.xhnnews.gallery.GalleryActivity"))
    }

    override fun openAiChat() {
        start("cn.com.elrotor.mobile.xhnnews.aichat.AiChatActivity")
    }

    override fun startAiBroadcast(type: Int, index: Int) {
        start("cn.com.elrotor.mobile.xhnnews.aibroadcast.AiBroadcastActivity") {
            // type goes out as "pageIndex" and index as "play".
            putExtra("pageIndex", type)
            putExtra("play", index)
        }
    }

    override fun trackEveningNewsClick(name: String?) {
        // When no monitor service is registered, the safe call drops the event. A null name is
        // sent as "".
        SPIInstance.monitorService?.onEventWithMap("evening_news_click", mapOf("name" to (name ?: "")))
    }

    /**
     * The same four parameters serve set, unset and check. Null inputs become "", so the map holds
     * no null values.
     */
    private fun storeParams(newsId: String?, url: String?, title: String?): MutableMap<String, String> = hashMapOf(
        "appid" to ComposeBaseApplication.instance!!.getAppId(),
        "tid" to (newsId ?: ""),
        "url" to (url ?: ""),
        "title" to (title ?: ""),
    )

    /**
     * Fetches the service from XhnRmtApi on each call instead of keeping it in a field.
     */
    private fun api() = XhnRmtApi.getService(XhnRmtApiInterface::class.java)

    private fun deliver(call: Observable<VocBaseResponse>?, observer: MvvmNetworkObserver<VocBaseResponse>?) {
        // When the call is null, the method returns at once and the observer gets neither
        // callback.
        call ?: return
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<VocBaseResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(response: VocBaseResponse) {
                    // Either state code 1 counts as accepted. Otherwise the server's message and
                    // errorID become the failure.
                    if (response.stateCode == 1 || response.oldStateCode == 1) {
                        observer?.onSuccess(response, false)
                    } else {
                        observer?.onFailure(ResponseThrowable(response.message, null, response.errorID))
                    }
                }
                override fun onError(e: Throwable) {
                    observer?.onFailure(ResponseThrowable.of(e))
                }
                override fun onComplete() {}
            })
    }

    override fun addFavorite(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) {
        // Adding and removing a favourite differ only in the endpoint. Both report through deliver
        // on the main thread.
        deliver(api().setStore(storeParams(newsId, url, title)), observer)
    }

    override fun deleteFavorite(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) {
        deliver(api().unsetStore(storeParams(newsId, url, title)), observer)
    }

    /** Success when the server holds the item among the user's favourites. */
    override fun checkFavorite(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) {
        CoroutineScope(Dispatchers.Main).launch {
            // Success with either state code 1 means the server holds the item. An ApiError
            // reports its body text and code. Network and unknown errors are wrapped, and any
            // other variant is ignored.
            when (val response = api().checkStore(storeParams(newsId, url, title))) {
                is NetworkResponse.Success -> {
                    val body = response.body
                    if (body.stateCode == 1 || body.oldStateCode == 1) {
                        observer?.onSuccess(body, false)
                    } else {
                        observer?.onFailure(ResponseThrowable(body.message, null, body.errorID))
                    }
                }
                is NetworkResponse.ApiError -> observer?.onFailure(ResponseThrowable(response.body.toString(), null, response.code))
                is NetworkResponse.NetworkError -> observer?.onFailure(ResponseThrowable.of(response.error))
                is NetworkResponse.UnknownError -> observer?.onFailure(ResponseThrowable.of(response.error))
                else -> {}
            }
        }
    }

    private fun zhuantiApi() = XhnRmtApi.getService(XhnRmtKotlinApiInterface::class.java)

    override fun getZhuantiFocusState(zhuantiId: String?, focusState: MutableState<Boolean>, observer: MvvmNetworkObserver<VocBaseResponse>?) {
        CoroutineScope(Dispatchers.Main).launch {
            // The user's stored oauth_token identifies whose follow state is asked for.
            val response = zhuantiApi().getZhuantiFocusState(ComposeBaseApplication.instance!!.getAppId(),
                SharedPreferencesTools.getUserInfo("oauth_token"), zhuantiId)
            when (response) {
                is NetworkResponse.Success -> {
                    // stateCode 1 only says the request went through; data.is_concerned is the follow state.
                    if (response.body.stateCode == 1) {
                        // Only is_concerned equal to 1 marks the topic as followed. Any other
                        // value or missing data sets false.
                        focusState.value = response.body.data?.isConcerned == 1
                    }
                    // The observer hears of every Success whatever its stateCode. When the code is
                    // not 1, focusState is left as it was.
                    observer?.onSuccess(response.body, false)
                }
                is NetworkResponse.ApiError -> observer?.onFailure(ResponseThrowable(response.body.toString(), null, response.code))
                is NetworkResponse.NetworkError -> observer?.onFailure(ResponseThrowable.of(response.error))
                is NetworkResponse.UnknownError -> observer?.onFailure(ResponseThrowable.of(response.error))
            }
        }
    }

    override fun focusZhuanti(zhuantiId: String?, focusState: MutableState<Boolean>) {
        setZhuantiFocus(zhuantiId, focusState, true)
    }

    override fun unfocusZhuanti(zhuantiId: String?, focusState: MutableState<Boolean>) {
        setZhuantiFocus(zhuantiId, focusState, false)
    }

    /**
     * focusState changes only after the server accepts the change: true for follow and false for
     * unfollow. Any other response leaves the state unchanged and notifies no one.
     */
    private fun setZhuantiFocus(zhuantiId: String?, focusState: MutableState<Boolean>, follow: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            val response = zhuantiApi().focusZhuanti(ComposeBaseApplication.instance!!.getAppId(),
                SharedPreferencesTools.getUserInfo("oauth_token"), zhuantiId, if (follow) "1" else "0")
            if (response is NetworkResponse.Success && response.body.stateCode == 1) {
                focusState.value = follow
            }
        }
    }

    /** A read page goes to the registered history services (its id, url and title as JSON). */
    override fun addHistory(newsId: String?, url: String?, title: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) {
        // The entry is a JSON object with the keys newsID, url and title.
        val item = Gson().toJson(mapOf("newsID" to newsId, "url" to url, "title" to title))
        // Every registered history service gets the entry. When none is registered, nothing is
        // recorded.
        VocServiceLoader.loadAll(IHistoryService::class.java).forEach { it.addHistory(newsId, item) }
    }
}
