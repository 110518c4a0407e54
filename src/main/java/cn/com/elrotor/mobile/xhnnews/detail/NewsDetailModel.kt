/*
 * Fetches article details, likes and the broadcast text from the news servers, and turns the
 * detail's embedded JSON parts into page items. getNewsDetail picks one of three endpoints and
 * converts a successful package through toNewsDetail. The result is a News_detail whose JSON parts
 * are kept as strings by text, and it reaches an MvvmNetworkObserver on the main thread. The parse
 * methods later read those strings back through parseArray and parse. Those two turn blank or
 * malformed JSON into null, so a broken part just yields no item. like, getDetailText and
 * getContentText, which builds on getDetailText, count a reply as accepted when stateCode or
 * oldStateCode is 1.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.common.beans.newsdetail.Adimg
import cn.com.elrotor.mobile.common.customview.BaseRouter
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.Network
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.network.xhn.XhnapiApi
import cn.com.elrotor.mobile.topic.api.XhnRmtApiInterface as NewsUpdateApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.api.NewsDetailApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnRmtApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.bean.DetailTextBeanForXhnRmt
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailPackage
import cn.com.elrotor.mobile.xhnnews.detail.bean.Tuji
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * An article of the older servers (v1/news/getcontent, topicnews/getcontent, wxhnpush.php) as a
 * News_detail, the like of an article (v5/comment/newsupdate), its plain text for the voice
 * broadcast (v5/news/get_news_text), and the parsing of the detail's JSON parts (ad, push list,
 * related news, gallery pictures) that the detail pages show.
 */
class NewsDetailModel {

    /**
     * Falls back to an empty string when the application instance is not set, so requests then
     * carry an empty appid.
     */
    private fun appId(): String = ComposeBaseApplication.instance?.getAppId() ?: ""

    /**
     * The detail of [newsId]: zt 1 is a topic article, "from" other than "0" an item of the push
     * host; the observer gets the News_detail, or the server's message and error id.
     */
    @JvmOverloads
    fun getNewsDetail(newsId: String?, classId: String?, zt: String?, type: Int, observer: MvvmNetworkObserver<Any>?, from: String? = "0") {
        // The same id goes out under both "tid" and "ID". Null inputs become empty strings, and zt
        // falls back to "0", so the map never holds a null value.
        val params = hashMapOf(
            "tid" to (newsId ?: ""),
            "ID" to (newsId ?: ""),
            "class_id" to (classId ?: ""),
            "zt" to (zt ?: "0"),
            "type" to type.toString(),
            "appid" to appId(),
        )
        val api = Network.getXhnService(NewsDetailApiInterface::class.java)
        // The push branch is checked first, so from "2" with zt "1" goes to the push host. A null
        // or "0" from with zt "1" goes to the topic endpoint, and anything else goes to the plain
        // one.
        val call: Observable<NewsDetailPackage> = when {
            // apply adds "action" and "from" to the same map before it is passed, so the push
            // request carries the base keys plus these two.
            from != null && from != "0" -> api.getPushNewsContent(params.apply { put("action", "getcontent"); put("from", from) })
            zt == "1" -> api.getTopicNewsContent(params)
            else -> api.getNewsContent(params)
        }
        // The request runs on the IO scheduler, and every observer callback below arrives on the
        // Android main thread.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<NewsDetailPackage> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: NewsDetailPackage) {
                    val data = t.data
                    // Either state code counts as success, but only when data is present. A
                    // success code with null data is reported as a failure carrying the package's
                    // message and errorID.
                    if ((t.stateCode == 1 || t.oldStateCode == 1) && data != null) {
                        observer?.onSuccess(toNewsDetail(t, data), false)
                    } else {
                        observer?.onFailure(ResponseThrowable(t.message, null, t.errorID))
                    }
                }
                override fun onError(e: Throwable) {
                    // Transport and conversion errors from the stream are wrapped by
                    // ResponseThrowable.of, so the observer sees one failure type in all cases.
                    observer?.onFailure(ResponseThrowable.of(e))
                }
                override fun onComplete() {}
            })
    }

    /** The old package as the detail pages read it (the JSON parts kept as JSON strings). */
    private fun toNewsDetail(p: NewsDetailPackage, d: NewsDetailPackage.DataBean): News_detail {
        // Numeric fields arrive as strings and go through toIntOrNull, so "12" becomes 12 while a
        // null or "12a" becomes 0.
        val n = News_detail()
        n.ID = d.ID?.toIntOrNull() ?: 0
        n.ClassID = d.ClassID?.toIntOrNull() ?: 0
        n.ClassCn = d.ClassCn ?: ""
        n.ParentID = d.ParentID?.toIntOrNull() ?: 0
        n.ParentName = d.ParentName ?: ""
        n.title = d.title ?: ""
        n.absContent = d.absContent ?: ""
        n.desc = d.desc ?: ""
        // The share text falls back to desc and then to "". The share image falls back to the list
        // picture.
        n.share_desc = d.share_desc ?: d.desc ?: ""
        n.share_img = d.share_img ?: d.pic ?: ""
        n.pic = d.pic ?: ""
        n.IsPic = d.IsPic?.toIntOrNull() ?: 0
        n.tnum = d.tnum?.toIntOrNull() ?: 0
        n.Content = d.Content ?: ""
        n.Author = d.Author ?: ""
        n.Source = d.Source ?: ""
        n.Editor = d.Editor ?: ""
        n.zan = d.support
        n.issupport = d.issupport
        n.reply = d.reply
        // When the server sends no replynumber, the count is derived from reply: reply 5 gives
        // "5", and reply 0 gives "".
        n.replynumber = d.replynumber ?: if (d.reply > 0) d.reply.toString() else ""
        n.Hits = d.Hits
        n.isStore = d.isStore
        n.content_text = d.content_text
        n.tuji_info = d.tuji_info
        n.flag = d.flag
        n.css_type = d.css_type
        n.isreply = d.isreply
        n.PublishTime = d.PublishTime.toLong()
        n.zt = d.zt
        n.Url = d.Url ?: ""
        n.ClassStore = d.ClassStore
        n.icon_like = d.icon_like
        n.icon_liked = d.icon_liked
        // Stored as text: ai_question's toString.
        n.can_ask = d.ai_question.toString()
        // audio, video and adimg default to "", while contentvideo, tuji, img, related and
        // pushlist stay null when absent.
        n.audio = text(d.audio) ?: ""
        n.video = text(d.video) ?: ""
        n.contentvideo = text(d.contentvideo)
        n.tuji = text(d.tuji)
        n.img = text(d.IMG)
        // Each of these three parts prefers the copy inside data and uses the package's top-level
        // copy only when data has none.
        n.adimg = text(d.adimg ?: p.adimg) ?: ""
        n.related = text(d.related ?: p.related)
        n.pushlist = text(d.pushlist ?: p.pushlist)
        return n
    }

    /** A JSON part as text: strings as they are, objects and arrays as their JSON. */
    private fun text(e: JsonElement?): String? = when {
        // A missing element and a JSON null both give null. A primitive gives its bare value, so
        // the number 3 becomes "3" and a string loses its quotes. Objects and arrays keep their
        // JSON text, so the parse methods can read them again.
        e == null || e.isJsonNull -> null
        e.isJsonPrimitive -> e.asString
        else -> e.toString()
    }

    /** Likes the article on the server (the page counts it up itself); an accepted like is recorded locally. */
    fun like(newsId: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) {
        // Uses the topic module's interface under the NewsUpdateApiInterface alias, posting type
        // "support" with the id and appid.
        XhnRmtApi.getService(NewsUpdateApiInterface::class.java)
            .submitNewsUpdate(hashMapOf("id" to (newsId ?: ""), "appid" to appId(), "type" to "support"))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<VocBaseResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: VocBaseResponse) {
                    if (t.stateCode == 1 || t.oldStateCode == 1) {
                        // The like is stored locally only after the server accepts it. A refusal
                        // or error leaves local state untouched.
                        SharedPreferencesTools.setLiked(newsId)
                        observer?.onSuccess(t, false)
                    } else {
                        observer?.onFailure(ResponseThrowable(t.message, null, t.errorID))
                    }
                }
                override fun onError(e: Throwable) {
                    observer?.onFailure(ResponseThrowable.of(e))
                }
                override fun onComplete() {}
            })
    }

    /**
     * Same request and callbacks as like.
     */
    fun likeNews(newsId: String?, observer: MvvmNetworkObserver<VocBaseResponse>?) = like(newsId, observer)

    /** The article's plain text, for the voice broadcast. */
    fun getDetailText(newsId: String?, callback: BaseCallbackInterface<DetailTextBeanForXhnRmt>?) {
        // The service returns a NetworkResponse instead of throwing. Every variant other than
        // Success becomes a failure bean with a fixed message, so callers always get one of the
        // two callbacks.
        CoroutineScope(Dispatchers.Main).launch {
            when (val r = XhnRmtApi.getService(XhnRmtApiInterface::class.java).getNewsText(newsId, appId())) {
                is NetworkResponse.Success -> {
                    val body = r.body
                    // A Success whose state codes are both other than 1 hands the server's own
                    // bean to onFailure, so its message and errorID reach the caller.
                    if (body.stateCode == 1 || body.oldStateCode == 1) callback?.onSuccess(body) else callback?.onFailure(body)
                }
                else -> callback?.onFailure(DetailTextBeanForXhnRmt().apply { message = "获取正文失败" })
            }
            // Runs after either outcome, so onFinish always follows exactly one onSuccess or
            // onFailure.
            callback?.onFinish()
        }
    }

    /**
     * Adapts getDetailText to an observer of plain text.
     */
    fun getContentText(newsId: String?, observer: MvvmNetworkObserver<String>?) {
        getDetailText(newsId, object : BaseCallbackInterface<DetailTextBeanForXhnRmt> {
            override fun onSuccess(t: DetailTextBeanForXhnRmt?) {
                val text = t?.data?.getText()
                // A null bean, null data or empty content all end as a failure with a fixed
                // message and error id 0, never as an empty success.
                if (text.isNullOrEmpty()) {
                    observer?.onFailure(ResponseThrowable("暂无可播报的内容", null, 0))
                } else {
                    observer?.onSuccess(text, false)
                }
            }

            override fun onFailure(t: DetailTextBeanForXhnRmt?) {
                // Passes on the bean's message and errorID, using 0 when the bean is null.
                observer?.onFailure(ResponseThrowable(t?.message, null, t?.errorID ?: 0))
            }

            override fun onFinish() {}
        })
    }

    /** The detail's ad picture as an item of the page (null when it has none). */
    fun parseAd(adimg: String?): NewsDetailAdViewModel? {
        // Gives null when adimg is blank, not valid JSON, or has an empty imageUrl. A missing link
        // or caption becomes "".
        val ad = parse(adimg, Adimg::class.java) ?: return null
        if (ad.imageUrl.isNullOrEmpty()) return null
        return NewsDetailAdViewModel(ad.imageUrl, ad.linkUrl ?: "", ad.caption ?: "")
    }

    /** The editors' recommendations of the detail as one item (null when there are none). */
    fun parsePushList(pushlist: String?): BaseViewModel? {
        // The push list is read with the related-news parser. An empty result gives null, so no
        // empty section is added.
        val items = parseRelated(pushlist) ?: return null
        return if (items.isEmpty()) null else NewsDetailRecommendViewModel(items)
    }

    /** The related articles: one item each, opened by its router. */
    fun parseRelated(related: String?): List<BaseViewModel>? {
        // parseArray accepts either a bare array or an object holding a "list" array.
        val array = parseArray(related) ?: return null
        return array.mapNotNull { e ->
            val o = if (e.isJsonObject) e.asJsonObject else return@mapNotNull null
            // Tries the keys in order and takes the first one holding a primitive. For
            // {"ID":"7","id":"9"}, s("newsID","ID","id") gives "7". Keys holding objects or arrays
            // are skipped, and finding none gives "".
            fun s(vararg keys: String): String = keys.firstNotNullOfOrNull { k ->
                o.get(k)?.takeIf { it.isJsonPrimitive }?.asString
            } ?: ""
            val title = s("title")
            // Entries that are not objects or have no title are dropped, while the remaining
            // entries keep their order.
            if (title.isEmpty()) return@mapNotNull null
            NewsDetailRelatedViewModel(title, s("pic"), s("ClassCn", "class_name")).apply {
                router = BaseRouter().apply {
                    newsId = s("newsID", "ID", "id")
                    classId = s("ClassID", "class_id")
                    url = s("Url", "url")
                    this.title = title
                    // A missing or non-numeric IsAtlas counts as 0.
                    isAtlas = s("IsAtlas").toIntOrNull() ?: 0
                }
            }
        }
    }

    /** The pictures of a gallery article (its "tuji" JSON). */
    fun parseTuji(tuji: String?): List<Tuji> {
        val array = parseArray(tuji) ?: return emptyList()
        // Each element is converted on its own, so one malformed picture is dropped and the rest
        // are kept. A blank or unreadable string gives an empty list, not null.
        return array.mapNotNull { e -> runCatching { Gson().fromJson(e, Tuji::class.java) }.getOrNull() }
    }

    private fun parseArray(json: String?): List<JsonElement>? {
        // Blank input, invalid JSON, and JSON that is neither an array nor an object with a "list"
        // array all give null.
        if (json.isNullOrBlank()) return null
        return runCatching {
            val e = JsonParser.parseString(json)
            when {
                e.isJsonArray -> e.asJsonArray.toList()
                e.isJsonObject && e.asJsonObject.get("list")?.isJsonArray == true -> e.asJsonObject.getAsJsonArray("list").toList()
                else -> null
            }
        }.getOrNull()
    }

    /**
     * Any Gson failure is caught and turned into null, like a blank input.
     */
    private fun <T> parse(json: String?, type: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return runCatching { Gson().fromJson(json, type) }.getOrNull()
    }
}

/** The ad picture under the article; "source" marks where it was placed (detail pages use "99"). */
class NewsDetailAdViewModel(val imageUrl: String, val linkUrl: String, val caption: String) : BaseViewModel() {
    /**
     * Empty until the page that places the ad sets it.
     */
    var source: String = ""
}

/** The editors' recommendations under the article. */
class NewsDetailRecommendViewModel(val items: List<BaseViewModel>) : BaseViewModel() {
    /**
     * True by default, and the holder may switch it off.
     */
    var isDetail = true
}

/** One related article (title, picture, channel), opened through its router. */
class NewsDetailRelatedViewModel(val title: String, val pic: String, val channel: String) : BaseViewModel() {
    /**
     * The router title is the related article's title.
     */
    override fun getBaseRouterNewsTitle(): String = title
}
