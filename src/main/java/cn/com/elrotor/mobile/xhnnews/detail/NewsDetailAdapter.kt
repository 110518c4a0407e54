/*
 * Drives the article page's RecyclerView from the items list. getItemViewType picks a view type
 * from each model's class, onCreateViewHolder builds that view in code with no layout file, and
 * onBindViewHolder fills it from the model at that position. The adapter never changes items
 * itself. Every WebView it creates is kept in webViews so the host can forward onResume, onPause
 * and onDestroy to them. Each web row's load ends by posting NewsDetailWebLoadFinish on the RxBus.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder
import cn.com.elrotor.mobile.common.commonview.comment.prompt.NoCommentView
import cn.com.elrotor.mobile.common.commonview.comment.prompt.NoCommentViewModel
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.NewsDetailWebLoadFinish
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.changesize.ChangeSizeFrameLayout
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.detail.morelableview.MoreLabelViewModel
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel
import cn.com.elrotor.mobile.xhnnews.detail.reporter.NewsDetailReporterViewModel
import cn.com.elrotor.mobile.xhnnews.detail.share.NewsDetailShareViewModel
import cn.com.elrotor.mobile.xhnnews.detail.webview.NewsDetailWebViewModel
import cn.com.elrotor.mobile.xhnnews.detail.zhuanticard.ZhuantiCardNewsViewModel
import cn.com.elrotor.mobile.xhnnews.detail.zhuanticard.ZhuantiCardTitleViewModel
import androidx.compose.ui.platform.ComposeView
import cn.com.elrotor.mobile.xhnnews.detail.reporter.NewsDetailReporterViewSetDataToViewContent
import com.bumptech.glide.Glide

/**
 * The one list of the article page (see NewsDetailActivity): head, body, topic card, share block,
 * reporter card, ad, recommendations, related news, then the comments. Each model class has its row;
 * an item of another kind shows its title and opens its router.
 */
class NewsDetailAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Rows in display order; each model's class decides its row kind, and any model not matched
     * falls back to a text row.
     */
    val items = ArrayList<BaseViewModel>()

    /** The article's comment switch (1 open); comment rows read it. */
    var isReply = 0

    /**
     * Every WebView made by onCreateViewHolder, kept for the lifecycle calls below; recycled
     * holders reuse their WebView, so the list grows only when a new one is created.
     */
    private val webViews = ArrayList<WebView>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is NewsDetailInfoViewModel -> TYPE_INFO
        is NewsDetailWebViewModel -> TYPE_WEB
        is Comment -> TYPE_COMMENT
        is NoCommentViewModel -> TYPE_NO_COMMENT
        is NewsDetailAdViewModel -> TYPE_AD
        is NewsDetailReporterViewModel -> TYPE_REPORTER
        else -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val view: View = when (viewType) {
            TYPE_INFO -> LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(16), dp(12), dp(16), dp(8))
                addView(TextView(context).apply {
                    id = R.id.tv_news_title
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(0xFF111111.toInt())
                })
                addView(LinearLayout(context).apply {
                    id = R.id.ll_news_media
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(0, dp(8), 0, 0)
                    addView(TextView(context).apply { textSize = 13f; setTextColor(0xFF8A8A8A.toInt()) })
                })
            }
            TYPE_WEB -> WebView(context).also { webViews.add(it) }
            // isReply is passed when the view is made, so a comment view created before isReply
            // changes keeps the old value even when it is bound again.
            TYPE_COMMENT -> CommentItemView(context, SharedPreferencesTools.isLogin(), "", isReply, false, "", false)
            TYPE_NO_COMMENT -> NoCommentView(context)
            TYPE_REPORTER -> ComposeView(context)
            TYPE_AD -> ImageView(context).apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                setPadding(dp(16), dp(8), dp(16), dp(8))
            }
            else -> TextView(context).apply {
                textSize = 16f
                setTextColor(0xFF222222.toInt())
                setPadding(dp(16), dp(10), dp(16), dp(10))
            }
        }
        // Views built in code have no layout params, so each row gets full width and content
        // height here.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BaseViewHolder(view)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val model = items[position]
        val view = holder.itemView
        when (model) {
            is NewsDetailInfoViewModel -> bindInfo(view as LinearLayout, model)
            is NewsDetailWebViewModel -> {
                val web = view as WebView
                val detail = model.newsDetail ?: return
                // Zoom is set on every bind, before the same-article check, so a changed font size
                // applies even when the page is not reloaded; a text scale of 1.5, for example,
                // gives textZoom 150.
                web.settings.textZoom = (ChangeSizeFrameLayout.getTextScale(SharedPreferencesTools.getFontSize(web.context)) * 100).toInt()
                // The tag holds the ID of the article already loaded, so binding the same row
                // again does not reload the page.
                if (web.tag == detail.ID) return
                web.tag = detail.ID
                web.settings.javaScriptEnabled = true
                // Any page that finishes in this WebView posts the event, including pages opened
                // from links.
                web.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(v: WebView?, url: String?) {
                        RxBus.getDefault().post(NewsDetailWebLoadFinish())
                    }
                }
                if (!TextUtils.isEmpty(detail.Content)) {
                    // The body is inserted as a fragment inside a full page with UTF-8 and a
                    // device-width viewport; Url is the base for resolving relative links, and an
                    // empty Url gives a null base.
                    val html = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
                        "</head><body>" + detail.Content + "</body></html>"
                    web.loadDataWithBaseURL(detail.Url.takeIf { !it.isNullOrEmpty() }, html, "text/html", "utf-8", null)
                } else if (!TextUtils.isEmpty(detail.Url)) {
                    web.loadUrl(detail.Url)
                } else {
                    // With neither content nor URL nothing loads, so the event is posted here so
                    // that it is still sent once for this bind.
                    RxBus.getDefault().post(NewsDetailWebLoadFinish())
                }
            }
            is NewsDetailAdViewModel -> {
                Glide.with(view).load(model.imageUrl).into(view as ImageView)
                // An empty link leaves the ad image clickable but doing nothing.
                view.setOnClickListener { if (model.linkUrl.isNotEmpty()) IntentUtil.openLink(it.context, model.linkUrl) }
            }
            is NewsDetailReporterViewModel -> (view as ComposeView).setContent { NewsDetailReporterViewSetDataToViewContent(model)() }
            is Comment, is NoCommentViewModel -> holder.bind(model)
            else -> bindText(view as TextView, model)
        }
    }

    private fun bindInfo(view: LinearLayout, model: NewsDetailInfoViewModel) {
        val detail = model.newsDetail ?: return
        (view.getChildAt(0) as TextView).text = detail.title
        (view.getChildAt(0) as TextView).textSize = 21f * ChangeSizeFrameLayout.getTextScale(SharedPreferencesTools.getFontSize(view.context))
        // Empty or missing parts are skipped and the rest are joined by two spaces; for example,
        // Source "X", no media and PublishTime 0 give just "X".
        val source = listOfNotNull(
            detail.Source.takeIf { !it.isNullOrEmpty() },
            model.media?.name,
            detail.PublishTime.takeIf { it > 0 }?.let { DateUtil.formatTime(it, "yyyy-MM-dd HH:mm") },
        ).joinToString("  ")
        val row = view.getChildAt(1) as LinearLayout
        (row.getChildAt(0) as TextView).text = source
        val media = model.media
        // Without a media id the row gets a null listener, which clears one left from an earlier
        // bind. With an id, a click opens that media's home, and nothing happens if the loader
        // returns null.
        row.setOnClickListener(if (media?.id.isNullOrEmpty()) null else View.OnClickListener {
            VocServiceLoader.load(IXinHuNanHaoService::class.java)?.openMediaHome(media?.id, media?.name, media?.icon)
        })
    }

    private fun bindText(view: TextView, model: BaseViewModel) {
        // A recycled TextView may come from another kind of row, so bold style and click listener
        // are reset before each case sets its own.
        view.setTypeface(null, Typeface.NORMAL)
        view.setOnClickListener(null)
        when (model) {
            is TitleLabelViewModel -> {
                view.text = model.title
                view.setTypeface(null, Typeface.BOLD)
            }
            is ZhuantiCardTitleViewModel -> {
                view.text = "专题：" + (model.topic.title ?: "")
                view.setTypeface(null, Typeface.BOLD)
                view.setOnClickListener { IntentUtil.openLink(it.context, model.topic.url) }
            }
            is ZhuantiCardNewsViewModel -> {
                view.text = model.item.title
                view.setOnClickListener { SPIInstance.newsService.openNewsDetail(model.item.url, model.item.id) }
            }
            is NewsDetailShareViewModel -> {
                view.text = "分享"
                view.setOnClickListener {
                    SPIInstance.shareService.share(
                        activity = it.context, url = model.url, title = model.title,
                        desc = model.shareDesc, logo = model.shareImg, showPoster = false, showFontSize = false,
                        showReport = false, showCopyLink = true, showShoucang = false,
                        newsId = model.newsId.toString(), classId = model.classId.toString(),
                    )
                }
            }
            is MoreLabelViewModel -> {
                view.text = "查看更多"
                val detail = model.newsDetail
                view.setOnClickListener {
                    if (detail?.is_media == 1) {
                        // A media article opens the media home built from its detail; any other
                        // article, or a null detail, opens the detail's channel.
                        NewsDetailInfoViewModel(detail).media?.let { m ->
                            VocServiceLoader.load(IXinHuNanHaoService::class.java)?.openMediaHome(m.id, m.name, m.icon)
                        }
                    } else {
                        SPIInstance.newsService.openChannel(false, detail?.channelName, detail?.channelId, detail?.channelId, "", detail?.channelType, "", 0)
                    }
                }
            }
            is NewsDetailRecommendViewModel -> {
                // One line per recommended item, with no click action.
                view.text = model.items.joinToString("\n") { it.getBaseRouterNewsTitle() }
            }
            else -> {
                view.text = model.getBaseRouterNewsTitle()
                val router = model.router
                // Models without a router keep the listener cleared above.
                if (router != null) {
                    view.setOnClickListener { IntentUtil.openRouter(it.context, router) }
                }
            }
        }
    }

    /**
     * Converts dp to pixels with the app's screen density, truncating the result; density 2.75,
     * for example, gives dp(16) = 44 and dp(12) = 33.
     */
    private fun dp(v: Int): Int = (v * ComposeBaseApplication.appContext.resources.displayMetrics.density).toInt()

    fun onResume() {
        webViews.forEach { it.onResume() }
    }

    fun onPause() {
        webViews.forEach { it.onPause() }
    }

    fun onDestroy() {
        // Destroyed WebViews are removed, so a later onResume or onPause never touches them.
        webViews.forEach { it.destroy() }
        webViews.clear()
    }

    companion object {
        /**
         * TYPE_TEXT is the fallback type for any model not listed in getItemViewType.
         */
        private const val TYPE_TEXT = 0
        private const val TYPE_INFO = 1
        private const val TYPE_WEB = 2
        private const val TYPE_COMMENT = 3
        private const val TYPE_NO_COMMENT = 4
        private const val TYPE_AD = 5
        private const val TYPE_REPORTER = 6
    }
}
