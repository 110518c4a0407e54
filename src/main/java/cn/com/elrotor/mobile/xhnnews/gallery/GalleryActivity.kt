package cn.com.elrotor.mobile.xhnnews.gallery

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.tips.TipsHelper
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.HackyViewPager
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.analytics.toMillis
import cn.com.elrotor.mobile.common.analytics.toOriginalityLabel
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil
import cn.com.elrotor.mobile.common.basicdata.usergrow.utils.ReadStatus
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShareResultEvent
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.services.share.SharePopupViewInterface
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.utils.SDFileHelper
import cn.com.elrotor.mobile.common.views.ExpandableTextView
import cn.com.elrotor.mobile.common.views.PictureLongClickDialog
import cn.com.elrotor.mobile.common.views.ZanAnimPopupView
import cn.com.elrotor.mobile.common.views.marqueeview.Utils
import cn.com.elrotor.mobile.common.webview.FavoritesEventPoster
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailModel
import cn.com.elrotor.mobile.xhnnews.detail.bean.Tuji

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.quick.qt.analytics.autotrack.ClickTracker
import cn.com.elrotor.mobile.xhnnews.detail.lifecycleEvents
import com.trello.rxlifecycle2.RxLifecycle
import com.umeng.socialize.UMShareAPI

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import uk.co.senab.photoview.PhotoView

class GalleryActivity : BaseSlideBackActivity(), View.OnClickListener, SharePopupViewInterface {
    private var viewPager /* view content (photo preview, not hosted in fragment) */: HackyViewPager? =
        null
    private var adapter /* Adapter for displaying the images */: GalleryAdapter? = null
    var navBar: LinearLayout? = null
    private var indexText: TextView? = null
    private var totalText: TextView? = null
    private var backButton: ImageButton? = null
    private var pageCount = 0
    private var currentIndex = 0
    var screenWidth = 0
    var screenHeight = 0
    //图集数据
    private var articleId: String? = null //组图ID
    private var topicId: String? = null //话题ID
    private var classId: String? = null //分类ID

    var zanCount: TextView? = null
    var zanIcon: ImageView? = null
    var zanLayout: RelativeLayout? = null
    var commentCount: TextView? = null
    var commentLayout: RelativeLayout? = null
    var commentButton: TextView? = null
    var commentIcon: ImageView? = null
    var shareIcon: ImageView? = null
    var emojiButton: ImageView? = null
    var readCount: TextView? = null //阅读量
    val favoriteState = MutableLiveData<Boolean>()

    private var titleText: TextView? = null //标题
    private var currentContent: String? = ""
    private var descText: TextView? = null //组图描述
    private var channelText //图集所属频道
            : TextView? = null
    private var timeText //图集发布时间
            : TextView? = null
    private var sourceText //图集来源
            : TextView? = null
    private var contentText //图集各张图片描述
            : ExpandableTextView? = null
    private var actionBar: LinearLayout? = null
    private var bottomLayout //底部分享、下载、评论等
            : LinearLayout? = null
    private var reporterButton: ImageView? = null //主编按钮

    private val newsService: INewsService = VocServiceLoader.load(INewsService::class.java)
    private val loginService = VocServiceLoader.load(ILoginService::class.java)

    private var newsDetail: News_detail? = null // 新闻实体
    private var readStatus: ReadStatus =
        ReadStatus.DEFAULT//阅读状态

    private var textLayout //文字信息部分
            : LinearLayout? = null
    private var contentLayout: FrameLayout? = null
    private var headerLayout: LinearLayout? = null
    private var shareUrl //组图分享地址
            : String? = null
    private var picUrl //组图封面图
            : String? = null
    private var extraInfo //组图描述信息
            : String? = null
    private var zt = 0
    private var tujiList: List<Tuji>? = null
    private val newsDetailModel: NewsDetailModel = NewsDetailModel()
    private var hitCount = 0 //阅读量
    private var sourceType = 0 //判断不同来源 from=0为直接来源
    private var downloadButton: ImageButton? = null
    private var shareButton: ImageButton? = null
    var isBigPic = 0
    var bigPic: String? = ""
    private var toBackGuide: LinearLayout? = null
    private var showToBackGuide = false
    private var serverFrom: String? = "0"
    /**
     * Each GalleryActivity instance keeps its own arrays and title, so opening another gallery
     * leaves this one's data in place.
     */
    var txtArray /* 图片描述数组 */: Array<String?>? = null
    var imgArray /* 图片URL数组 */: Array<String?>? = null
    var galleryTitle /* 组图标题 */: String? = ""

    lateinit var mRequestManager: RequestManager

    private var isResumed = false

    var tipsHelper: TipsHelper? = null

    fun initToBackGuide() {
        toBackGuide = this.findViewById<View>(R.id.to_back_guide) as LinearLayout
        showToBackGuide = SharedPreferencesTools.getShowFlag(this, "to_back")

        if (showToBackGuide) {
            toBackGuide!!.visibility = View.VISIBLE
            SharedPreferencesTools.markGuideShown(this, "to_back")
        } else {
            toBackGuide!!.visibility = View.GONE
        }
        // Tapping the guide also dismisses it.
        toBackGuide!!.setOnClickListener(View.OnClickListener {
            toBackGuide!!.visibility = View.GONE
        })
    }

    private fun updateGalleryData() {
        newsDetail?.let { detail ->
            galleryTitle = detail.title
            shareUrl = detail.Url
            extraInfo = detail.share_desc
        }

        // With a detail response, captions and image URLs are rebuilt from tujiList, replacing the
        // arrays that came with the intent. An empty list gives empty arrays, and refreshPage then
        // shows the empty state.
        tujiList?.let { list ->
            txtArray = arrayOfNulls(list.size)
            imgArray = arrayOfNulls(list.size)
            for (i in list.indices) {
                txtArray!![i] = list[i].Content
                imgArray!![i] = list[i].ImageUrl
            }
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun toggleBottomBars() {
        // Toggles only when both bars agree; a mixed state is left unchanged. A GONE read count
        // stays GONE, so galleries without hits never show it.
        if (navBar!!.visibility == View.VISIBLE && textLayout!!.visibility == View.VISIBLE) {
            // 顶部/底部都显示 → 隐藏
            navBar!!.visibility = View.INVISIBLE
            textLayout!!.visibility = View.INVISIBLE
            if (readCount!!.visibility != View.GONE) {
                readCount!!.visibility = View.INVISIBLE
            }
        } else if (navBar!!.visibility == View.INVISIBLE && textLayout!!.visibility == View.INVISIBLE) {
            // 顶部/底部都隐藏 → 显示
            navBar!!.visibility = View.VISIBLE
            textLayout!!.visibility = View.VISIBLE
            if (readCount!!.visibility == View.INVISIBLE) {
                readCount!!.visibility = View.VISIBLE
            }
        }
        // 其他状态保持不变
    }
    private fun trackButtonEvent(
        pageId: String,
        newsDetail: News_detail,
        buttonName: String?,
        buttonStatus: String? = null
    ) {
        // Events are recorded only for galleries opened with from=0, the ones backed by a detail
        // response.
        if (sourceType != 0) return
        val params = buildTrackParams(newsDetail, buttonName, buttonStatus) ?: return
        SPIInstance.getMonitorService().trackEventWithMap(pageId, params)
    }
    private fun trackLikeClick(newsDetail: News_detail) {
        trackButtonEvent("article_details_clk", newsDetail, "点赞")
    }
    private fun trackLikeResult(newsDetail: News_detail, status: String?) {
        trackButtonEvent("article_details_result", newsDetail, "点赞", status)
    }
    private fun trackPageView() {
        // Called from both onResume and the detail callback. It sends only once both have
        // happened, and again on each later resume while data is loaded.
        if (!isResumed) return
        if (sourceType != 0) return
        val newsDetail = newsDetail ?: return
        val params = buildTrackParams(newsDetail, isPageView = true) ?: return
        SPIInstance.getMonitorService().setPageMetrics("article_details_pg", params)
    }

    private fun refreshPage() {
        // For from=0 the arrays are rebuilt from the response before the count is checked.
        if (sourceType == 0) updateGalleryData()

        if (imgArray != null && imgArray!!.size > 0)
        {
            tipsHelper!!.hideLoading()
            tipsHelper!!.hideEmpty()
            pageCount = imgArray!!.size
            // Other sources have no detail response, so sharing, the comment bar and captions are
            // hidden. The read count uses the "hits" extra: 25 gives "浏览量25", and 0 hides it.
            if (sourceType != 0) {
                shareButton!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                contentText!!.visibility = View.GONE
                if (hitCount > 0) {
                    readCount!!.visibility = View.VISIBLE
                    readCount!!.text = "浏览量$hitCount"
                } else {
                    readCount!!.visibility = View.GONE
                }
            } else {
                newsDetail?.let { detail ->
                    if (!TextUtils.isEmpty(detail.tuji_info)) {
                        descText!!.visibility = View.VISIBLE
                        descText!!.text = Html.fromHtml(detail.tuji_info)
                    } else {
                        descText!!.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(detail.ClassCn)) {
                        channelText!!.text = detail.ClassCn
                    }
                    if (!TextUtils.isEmpty(detail.Source)) {
                        sourceText!!.text = detail.Source
                    }
                    if (detail.PublishTime > 0) {
                        timeText!!.text = DateUtil.getTimeAgo(detail.PublishTime)
                    }
                    if (detail.Hits > 0) {
                        readCount!!.visibility = View.VISIBLE
                        readCount!!.text = "浏览量" + detail.Hits
                    } else {
                        readCount!!.visibility = View.GONE
                    }
                    // 加载收藏状态
                    loadFavoriteStatus()

                    if (detail.issupport == 1 || detail.zan > 0) {
                        val isSupported = SharedPreferencesTools.isLiked(articleId)
                        if (isSupported) {
                            // A like recorded for this article with a zero count from the server
                            // still shows "1", so the count never reads lower than the user's own
                            // like.
                            if (detail.zan <= 0) {
                                detail.zan = 1
                            }
                            updateZanUi(true)//增加赞数状态
                        } else {
                            updateZanUi(false)
                        }
                        // When likes exist but liking is switched off, the button stays visible
                        // and is only disabled, so the existing count remains readable.
                        if (detail.issupport == 1) {
                            zanLayout!!.setEnabled(true)
                        } else {
                            zanLayout!!.setEnabled(false)
                        }
                        zanLayout!!.setVisibility(View.VISIBLE)
                    } else {
                        zanLayout!!.setVisibility(View.GONE)
                    }
                    // The bar shows when replies are open or some already exist. With replies
                    // closed, the button text says comments are closed.
                    if (detail.isreply == 1 || detail.reply > 0) {
                        if(detail.reply > 0){
                            if (!TextUtils.isEmpty(detail.replynumber)) {
                                commentCount!!.text = detail.replynumber
                            } else {
                                commentCount!!.text = ""
                            }
                        } else {
                            commentCount!!.text = ""
                        }
                        if (detail.isreply == 1) {
                            commentButton!!.setText(R.string.say_something_text)
                        } else {
                            commentButton!!.setText(R.string.comment_close_text)
                        }
                        bottomLayout!!.visibility = View.VISIBLE
                    } else {
                        bottomLayout!!.visibility = View.GONE
                    }
                    if ("1" == detail.can_ask) {
                        reporterButton!!.visibility = View.VISIBLE
                    } else {
                        reporterButton!!.visibility = View.GONE
                    }
                }
            }

            // pageCount is the image total, shown as "/5" beside an index of "1".
            totalText!!.text = "/" + pageCount
            //索引越界时修正到有效范围
            if (currentIndex < 0) {
                currentIndex = 0
            } else if (currentIndex >= adapter!!.count) {
                currentIndex = adapter!!.count - 1
            }
            viewPager!!.setCurrentItem(currentIndex)
            updatePageIndicator(currentIndex)
        } else {
            tipsHelper!!.showEmpty()
        }
    }

    private fun updateZanUi(isLiked: Boolean) {
        val detail = newsDetail ?: return
        if (isLiked) {
            if (!TextUtils.isEmpty(detail.icon_liked)) {
                CommonTools.loadImage(baseContext, detail.icon_liked, zanIcon)
            } else {
                zanIcon!!.setImageResource(R.mipmap.btn_liked)
            }
            zanCount!!.setTextColor(resources.getColor(R.color.liked_text))
        } else {
            if (!TextUtils.isEmpty(detail.icon_like)) {
                CommonTools.loadImage(baseContext, detail.icon_like, zanIcon)
            } else {
                zanIcon!!.setImageResource(R.mipmap.btn_like_white)
            }
        }
        if (detail.zan > 0) {
            zanCount!!.text = "" + detail.zan
        } else {
            zanCount!!.text = ""
        }
    }

    override fun onShoucangClick() {
        toggleFavorite()
    }

    //阅读文章积分逻辑
    private fun takeActionForPoints() {
        val username = SharedPreferencesTools.getUserInfo("mobile")
        if (AppInfoManager.isUserGrowOpen() && readStatus == ReadStatus.DATA_RETURNED && SharedPreferencesTools.isLogin()
            && !SharedPreferencesTools.getBoolean(username + articleId, false)
        ) {
            // The chain is tied to Lifecycle.Event.ON_PAUSE. onResume calls this method again
            // while the status is still DATA_RETURNED.
            Single.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent<Long, Lifecycle.Event>(lifecycleEvents(this), Lifecycle.Event.ON_PAUSE))
                .subscribe(object : SingleObserver<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(o: Any) {
                        submitPoints((o as Number).toLong())
                    }

                    fun submitPoints(time: Long) {
                        // The status and the flag under username + articleId are set before the
                        // points request. The same key is checked in the condition above, so the
                        // same user and article are not submitted again.
                        readStatus = ReadStatus.POINTS_SUBMITTED
                        SharedPreferencesTools.putBoolean(username + articleId, true)
                        PointsApiUtil.requestPoints(
                            AppPointsInfo.READ_NEWS,
                            null,
                            newsDetail!!.ClassID,
                            newsDetail!!.ID
                        )
                    }

                    override fun onError(e: Throwable) {}
                })
        }
    }

    //评论点击事件
    private fun openComment(fromExpand: Boolean) {
        if (newsDetail != null) {
            SPIInstance.commentService.openComment(
                this,
                galleryTitle!!,
                articleId!!,
                "",
                "",
                false,
                false,
                zt,
                fromExpand,
                newsDetail!!.isreply,
                "",
                "",
                "",
                "",
                "",
                "",
                classId
            )
        }
    }

    /**
     * The share popup reads and toggles favourites through this same LiveData, so its icon follows
     * changes made here.
     */
    override val shoucangStatusLiveData: MutableLiveData<Boolean> get() = favoriteState

    private var pendingArticleId: String? = null
    private var pendingExpireTime: Long = 0L
    private fun clearPendingShare() {
        pendingArticleId = null
        pendingExpireTime = 0L
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to UMShareAPI so the share SDK receives callbacks from the apps it
        // launched.
        UMShareAPI.get(this).onActivityResult(
            requestCode, resultCode,
            data
        )
    }

    override fun onBackPressed() {
        // 如果引导层显示，点击返回键隐藏引导而非退出
        if (toBackGuide != null && toBackGuide!!.isShown) {
            toBackGuide!!.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_zan -> {
                val detail = newsDetail ?: return
                if (sourceType == 0 && !SharedPreferencesTools.isLiked(articleId) && detail.issupport == 1) {
                    trackLikeClick(detail)
                    // Disabled before the request so a second tap cannot send another like.
                    // Neither callback enables it again.
                    zanLayout!!.isEnabled = false
                    // The count is raised and the liked icon shown before the server answers. A
                    // failed request rolls back neither.
                    detail.zan++
                    updateZanUi(true)
                    // The popup animation runs only when the server supplied no custom like icons.
                    if (TextUtils.isEmpty(detail.icon_like) && TextUtils.isEmpty(detail.icon_liked)) {
                        ZanAnimPopupView.showZanAnim()
                    }
                    val params = MonitorParams.create()
                    params.put("news_id", articleId)
                    params.put("class_id", classId)
                    SPIInstance.getMonitorService().onEvent("news_detail_like", params)
                    newsDetailModel.like("" + articleId,
                        object : MvvmNetworkObserver<VocBaseResponse> {
                            override fun onFailure(e: ResponseThrowable) {
                                dismissCustomDialog()
                                trackLikeResult(detail, "点赞失败")
                            }
                            override fun onSuccess(
                                vocBaseResponse: VocBaseResponse,
                                isFromCache: Boolean
                            ) {
                                dismissCustomDialog()
                                trackLikeResult(detail, "点赞")
                            }
                        })
                }
            }
            R.id.ll_pinglun -> openComment(false)
            R.id.btn_pinglun -> openComment(true)
            R.id.btn_share, R.id.iv_share -> {
                if (shareUrl != null && shareUrl != "") {
                    trackShareClick()
                    SPIInstance.shareService.share(
                        this,
                        shareUrl,
                        galleryTitle,
                        if (extraInfo != null && extraInfo!!.isNotEmpty()) extraInfo else "",
                        if (newsDetail != null) newsDetail!!.share_img else "",
                        newsId = articleId,
                        classId = classId,
                        collectLiveData = { favoriteState },
                        toggleFavoriteLambda = { toggleFavorite() },
                    )
                } else {
                    MyToast.show(this, "无数据分享")
                }
            }
            R.id.iv_reporter -> SPIInstance.newsService.openAsk(articleId.toString())
            R.id.btn_download -> imgArray!![currentIndex]?.let { SDFileHelper.savePicture(it) }
        }
    }

    private fun trackShareClick() {
        if (sourceType != 0) return
        val newsDetail = newsDetail ?: return
        val params = buildTrackParams(newsDetail, buttonName = "转发") ?: return
        val activeId = (newsDetail.ID.takeIf { it != 0 }?.toString() ?: articleId?.takeIf { it.isNotBlank() })
        // The pending id and expiry are stored before the click event, so handleShareResult can
        // match the result that arrives later. If buildTrackParams returns null, nothing is stored
        // and the result is ignored.
        pendingArticleId = activeId
        pendingExpireTime = SystemClock.elapsedRealtime() + CLICK_WINDOW_MILLIS
        SPIInstance.getMonitorService().trackEventWithMap("article_details_clk", params)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_detail_pager)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            false,
            false,
            findViewById<View>(R.id.details_main)
        )
        bindRxBus()
        imgArray = intent.getStringArrayExtra("imgs") //获取传入的图片数组
        txtArray = intent.getStringArrayExtra("txts") //获取传入的文字数组
        sourceType = intent.getIntExtra("from", 0) //从哪里来
        galleryTitle = intent.getStringExtra("title") //获取传入的title（组图名称）
        articleId =
            intent.getStringExtra("ID") //获取传入的组图id
        topicId =
            intent.getStringExtra("tid") //获取传入的话题id
        classId =
            intent.getStringExtra("classid") //获取传入的分类id
        extraInfo = intent.getStringExtra("other1") //组图描述信息
        shareUrl = intent.getStringExtra("url") //分享地址url
        picUrl = intent.getStringExtra("pic") //封面图url
        zt = intent.getIntExtra("zt", 0)
        hitCount = intent.getIntExtra("hits", 0) //阅读量
        currentIndex = intent.getIntExtra("point", 0)
        isBigPic = intent.getIntExtra("IsBigPic", 0) //是否大图
        bigPic = intent.getStringExtra("BigPic") //大图链接
        if (intent.hasExtra("serverFrom")) {
            serverFrom =
                intent.getStringExtra("serverFrom")
        }
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        screenHeight = metrics.heightPixels
        screenWidth = metrics.widthPixels
        navBar =
            findViewById<View>(R.id.nar_ba) as LinearLayout

        bottomLayout =
            findViewById<View>(R.id.detail_bottom) as LinearLayout // 底部container（沉浸打底layout)
        bottomLayout!!.setBackgroundColor(resources.getColor(R.color.trans)) // 设置背景为透明背景
        (findViewById<View>(R.id.rl_pinglun) as RelativeLayout).background =
            getDrawable(
                R.drawable.item_news_comment_black
            ) //设置评论框的背景图片
        commentButton =
            findViewById<View>(R.id.btn_pinglun) as TextView
        commentButton!!.setTextColor(Color.parseColor("#8C9095"))
        emojiButton =
            findViewById<View>(R.id.iv_biaoqing) as ImageView
        emojiButton!!.setImageResource(R.mipmap.icon_biaoqing_white)
        zanIcon =
            findViewById<View>(R.id.img_zan) as ImageView
        zanLayout =
            findViewById<View>(R.id.ll_zan) as RelativeLayout
        commentLayout =
            findViewById<View>(R.id.ll_pinglun) as RelativeLayout
        commentIcon = findViewById<View>(R.id.icon_comment) as ImageView
        commentIcon!!.setImageResource(R.mipmap.btn_pinglun_white)
        shareIcon = findViewById<View>(R.id.iv_share) as ImageView
        shareIcon!!.setImageResource(R.mipmap.icon_share_white)
        shareIcon!!.setOnClickListener(this@GalleryActivity)
        reporterButton =
            findViewById<View>(R.id.iv_reporter) as ImageView //获取主编按钮
        reporterButton!!.setImageResource(R.mipmap.ic_news_reporter_w)
        reporterButton!!.setOnClickListener(
            this
        )
        commentCount =
            findViewById<View>(R.id.tv_comment_sum) as TextView //获取评论数
        commentCount!!.setTextColor(resources.getColor(R.color.white))
        zanCount =
            findViewById<View>(R.id.tv_zan_sum) as TextView
        zanCount!!.setTextColor(resources.getColor(R.color.white))

        viewPager =
            findViewById<View>(R.id.pager) as HackyViewPager //获取图集图片滑动view
        adapter = GalleryAdapter()

        viewPager!!.adapter = adapter
        viewPager!!.setPageMargin(resources.getDimension(R.dimen.image_detail_pager_margin).toInt())

        contentLayout =
            findViewById<View>(R.id.fl_content) as FrameLayout //内容容器

        downloadButton =
            findViewById<View>(R.id.btn_download) as ImageButton//下载按钮
        shareButton =
            findViewById<View>(R.id.btn_share) as ImageButton//分享按钮
        readCount =
            findViewById<View>(R.id.tv_read_sum) as TextView
        channelText =
            findViewById<View>(R.id.tv_channel) as TextView
        timeText =
            findViewById<View>(R.id.tv_time) as TextView
        sourceText =
            findViewById<View>(R.id.tv_sources) as TextView
        textLayout =
            findViewById<View>(R.id.linear_txt) as LinearLayout

        downloadButton!!.setOnClickListener(this)
        shareButton!!.setOnClickListener(this)
        commentButton!!.setOnClickListener(this)
        zanLayout!!.setOnClickListener(this)
        commentLayout!!.setOnClickListener(this)
        titleText =
            findViewById<View>(R.id.txt_title) as TextView
        descText =
            findViewById<View>(R.id.tv_desc) as TextView
        contentText =
            findViewById<View>(R.id.txt_content1) as ExpandableTextView

        titleText!!.textSize =
            Utils.px2sp(
                ComposeBaseApplication.appContext,
                ComposeBaseApplication.appContext.resources
                    .getDimension(R.dimen.x16) + FontSizeUtil.fontSizeOffset.value!!
            )
//描述字号
        contentText!!.findViewById<TextView>(R.id.expandable_text)!!.textSize =
            Utils.px2sp(
                ComposeBaseApplication.appContext,
                ComposeBaseApplication.appContext.resources
                    .getDimension(R.dimen.x13) + FontSizeUtil.fontSizeOffset.value!!
            )

        backButton =
            findViewById<View>(R.id.btn_back) as ImageButton //返回按钮
        backButton!!.setOnClickListener(
            View.OnClickListener { v: View? ->
                finish()
                ClickTracker.trackViewOnClick(v)
            })
        indexText =
            findViewById<View>(R.id.txt_index) as TextView
        totalText =
            findViewById<View>(R.id.txt_index_all) as TextView
        viewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
            override fun onPageScrollStateChanged(arg0: Int) {}
            override fun onPageSelected(position: Int) {
                updatePageIndicator(position)
            }
        })
        tipsHelper = DefaultTipsHelper(this, contentLayout, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                loadData()
            }
        })

        (tipsHelper as DefaultTipsHelper).setNoNetWorkMarginTop(
            resources
                .getDimensionPixelOffset(R.dimen.action_bar_height)
        )
        loadData()
    }

    override fun onDestroy() {
        // Clearing the pending share makes a result arriving during teardown be ignored.
        clearPendingShare()
        super.onDestroy()
        unBindRxBus()
    }

    override fun onPause() {
        // isResumed is set only for from=0, so the page-end event follows a matching page-start
        // from onResume.
        if (isResumed) {
            isResumed = false
            SPIInstance.getMonitorService().endPage("article_details_pg")
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (sourceType == 0) {
            isResumed = true
            SPIInstance.getMonitorService().startPage("article_details_pg")
            trackPageView()
        }
        takeActionForPoints()
    }

    private fun buildTrackParams(
        newsDetail: News_detail,
        buttonName: String? = null,
        buttonStatus: String? = null,
        isPageView: Boolean = false
    ): LinkedHashMap<String, Any>? {
        // The id prefers the one in the response and falls back to the intent id; blank counts as
        // missing. Without both an id and a non-blank title, no event is sent.
        val articleId = newsDetail.ID.takeIf { it != 0 }?.toString() ?: articleId?.takeIf { it.isNotBlank() }
        val title = newsDetail.title.orEmpty()
        if (articleId.isNullOrBlank() || title.isBlank()) {
            return null
        }
        // A LinkedHashMap keeps keys in insertion order. Optional keys below are added only when
        // non-blank.
        val params = linkedMapOf<String, Any>(
            "article_name" to title,
            "article_type" to "新闻稿件",
            "article_id" to articleId,
            "originality" to toOriginalityLabel(newsDetail.originality),
            "current_page_name" to "稿件详情",
            "current_page_id" to "article_details_pg"
        )
        if (!buttonName.isNullOrBlank()) {
            params["button_name"] = buttonName
        }
        if (!buttonStatus.isNullOrBlank()) {
            params["button_status"] = buttonStatus
        }
        // Publish time is sent only with the page view event, never with button events.
        if (isPageView) {
            params["current_create_date"] = toMillis(newsDetail.PublishTime)
        }

        if (!newsDetail.Author.isNullOrBlank()) {
            params["article_author"] = newsDetail.Author!!
        }
        if (!newsDetail.special_topic_name.isNullOrBlank()) {
            params["special_topic_name"] = newsDetail.special_topic_name!!
        }
        return params
    }
    private fun loadData() {
        tipsHelper!!.showLoading(true)
        // Only from=0 fetches details; other sources show the arrays passed in the intent.
        if (sourceType == 0)
            newsDetailModel.getNewsDetail(
                articleId,
                classId,
                zt.toString(),
                0,
                detailObserver,
                serverFrom
            )//数据请求（包括图片和内容）
        else
            refreshPage()
    }

    var detailObserver: MvvmNetworkObserver<Any> = object : MvvmNetworkObserver<Any> {

        override fun onFailure(e: ResponseThrowable)
        {
            MyToast.show(ComposeBaseApplication.h, e.message)
            // showError is told whether any detail has been loaded yet, so an error after earlier
            // data is distinguished from a first-load error.
            tipsHelper!!.showError(newsDetail == null)
            tipsHelper!!.hideLoading()
        }

        override fun onSuccess(
            t: Any,
            isFromCache: Boolean
        ) {
            // The response is cast straight to News_detail; any other type throws here.
            newsDetail = t as News_detail
            tujiList = newsDetailModel.parseTuji(newsDetail!!.tuji)
            if (newsDetail != null && mContext != null) {
                refreshPage()
                trackPageView()
                // The status is set before takeActionForPoints, which does nothing until it is
                // DATA_RETURNED. A call from onResume before the data arrives therefore does
                // nothing.
                readStatus = ReadStatus.DATA_RETURNED
                val articleId = articleId
                takeActionForPoints()
            }
            tipsHelper!!.hideLoading()
        }
    }

    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        if (event.isLogin && newsDetail != null) {
            fetchFavoriteState()
        }
    }

    @Subscribe
    fun onShareResultEvent(event: ShareResultEvent) {
        // Share results are broadcast on RxBus. Only the activity currently in the foreground acts
        // on one, so a gallery lower in the stack does not record another's share.
        if (ForegroundManager.getTopActivity() != this) return
        handleShareResult(event.status)
    }

    private fun handleShareResult(resultCode: Int) {
        if (sourceType != 0) return
        // Codes 1 and -1 are tracked as success and failure. Code 2 is accepted only so the
        // pending share is cleared without an event. Any other code leaves the pending share in
        // place.
        if (!(resultCode == 1 || resultCode == -1 || resultCode == 2)) return
        val pendingId = pendingArticleId ?: return
        // A result arriving more than CLICK_WINDOW_MILLIS after the share tap is treated as
        // unrelated and discarded.
        if (SystemClock.elapsedRealtime() > pendingExpireTime) {
            clearPendingShare()
            return
        }
        val newsDetail = newsDetail ?: return
        val currentId = newsDetail.ID.takeIf { it != 0 }?.toString()
            ?: articleId?.takeIf { it.isNotBlank() }
        // The result must belong to the article the share was opened for. The id is resolved with
        // the same fallback as in trackShareClick.
        if (currentId != pendingId) {
            clearPendingShare()
            return
        }
        when (resultCode) {
            1 -> {
                trackButtonEvent("article_details_result", newsDetail, "转发", "转发")
            }
            -1 -> {
                trackButtonEvent("article_details_result", newsDetail, "转发", "转发失败")
            }
        }
        clearPendingShare()
    }

    private fun refreshRxBusSubscribers() {
        FavoritesEventPoster.postFavoritesEvent(RxBus.getDefault())
    }

    private fun toggleFavorite() {
        val detail = newsDetail ?: return
        // The current state picks the action: a favourited article is removed, any other is added.
        if (favoriteState.value!!) {
            // When ComposeBaseApplication.isXhnRmt is set, the change goes through newsService, and a
            // user who is not logged in is sent to login first. Otherwise ShoucangUtil handles it
            // and replies through the Messenger-wrapped handler.
            if (ComposeBaseApplication.isXhnRmt) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.toLogin(this)
                    return
                }
                newsService.deleteFavorite(
                    articleId,
                    newsDetail!!.Url,
                    newsDetail!!.title,
                    object : MvvmNetworkObserver<VocBaseResponse> {
                        override fun onFailure(e: ResponseThrowable) {
                            if (!TextUtils.isEmpty(e.message)) {
                                MyToast.show(e.message)
                            }
                        }

                        override fun onSuccess(

                            vocBaseResponse: VocBaseResponse,
                            isFromCache: Boolean
                        ) {
                            favoriteState.value = false
                            refreshRxBusSubscribers()
                            MyToast.show(vocBaseResponse.message)
                        }
                    })
            } else {
                val oauth_token = SharedPreferencesTools.getUserInfo("oauth_token")
                ShoucangUtil.deleteShoucang(
                    this@GalleryActivity,
                    oauth_token,
                    articleId,
                    newsDetail!!.ClassID.toString(),
                    zt.toString(),
                    Messenger(
                        DelShoucangHandler(
                            this@GalleryActivity
                        )
                    )
                )
            }
        } else {
            if (ComposeBaseApplication.isXhnRmt) {
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    loginService.toLogin(this)
                    return
                }
                newsService.addFavorite(
                    articleId,
                    newsDetail!!.Url,
                    newsDetail!!.title,
                    object : MvvmNetworkObserver<VocBaseResponse> {
                        override fun onFailure(e: ResponseThrowable) {
                            if (!TextUtils.isEmpty(e.message)) {
                                MyToast.show(e.message)
                            }
                        }

                        override fun onSuccess(
                            vocBaseResponse: VocBaseResponse,
                            isFromCache: Boolean
                        ) {
                            favoriteState.value = true
                            refreshRxBusSubscribers()
                            MyToast.show(vocBaseResponse.message)
                        }
                    })
            } else {
                //反向操作，加入收藏
                val sc = Shoucang()
                sc.newsID = articleId
                sc.ClassID = classId
                sc.zt = zt
                sc.ClassCn = newsDetail!!.ClassCn
                sc.flag = 1
                sc.IsAtlas = 1
                sc.IsPic = newsDetail!!.IsPic
                sc.pic = newsDetail!!.pic
                sc.PublishTime = newsDetail!!.PublishTime
                sc.title = newsDetail!!.title
                sc.Url = newsDetail!!.Url
                // Only the first three image URLs are stored; a shorter gallery fills the rest
                // with "".
                sc.ImageUrl1 = if (imgArray!!.size > 0) imgArray!![0] else ""
                sc.ImageUrl2 = if (imgArray!!.size > 1) imgArray!![1] else ""
                sc.ImageUrl3 = if (imgArray!!.size > 2) imgArray!![2] else ""
                sc.IsBigPic = isBigPic
                sc.BigPic = bigPic
                sc.itemType =
                    News_list.getFavItemType(1, isBigPic, newsDetail!!.IsPic)
                ShoucangUtil.addShoucang(
                    this@GalleryActivity,
                    SharedPreferencesTools.getUserInfo("oauth_token"),
                    sc, Messenger(AddShoucangHandler(this@GalleryActivity))
                )
            }
        }
    }

    private fun fetchFavoriteState() {
        newsService.checkFavorite(
            articleId,
            newsDetail!!.Url,
            newsDetail!!.title,
            object : MvvmNetworkObserver<VocBaseResponse> {
                override fun onFailure(e: ResponseThrowable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        MyToast.show(e.message)
                    }
                }

                override fun onSuccess(
                    vocBaseResponse: VocBaseResponse,
                    isFromCache: Boolean
                ) {
                    // Only a stateCode of 1 is applied; other responses leave the current state. A
                    // check result of 1 means favourited; anything else, including null, means
                    // not.
                    if (vocBaseResponse.stateCode != 1) {
                        return
                    }
                    val xhnFavBaseBean = vocBaseResponse as XhnFavBaseBean
                    val data = xhnFavBaseBean.data
                    val checkResult = data!!.isCollect
                    if (checkResult != null && checkResult == 1) {
                        favoriteState.value = true
                    } else {
                        favoriteState.value = false
                    }
                    refreshRxBusSubscribers()
                }
            })
    }

    private fun loadFavoriteStatus() {
        val detail = newsDetail ?: return
        if (ComposeBaseApplication.isXhnRmt) {
            // The icon starts as not-favourite until fetchFavoriteState answers. toggleFavorite
            // reads this value, so it must hold one first.
            favoriteState.value = false
            fetchFavoriteState()
        } else {
            detail.isStore = ShoucangUtil.getStoreState(
                this,
                detail.ID.toString(),
                detail.ClassID.toString(),
                zt.toString(),
                ""
            )

            // 更新收藏图标状态
            if (detail.isStore == 1) {
                favoriteState.value = true
            } else {
                favoriteState.value = false
            }
        }
    }

    /**
     * Holds the activity weakly so a late reply does not keep it alive. An arg1 of -99 or -1 only
     * shows the message in obj; 1 marks the article favourited and notifies other subscribers.
     */
    class AddShoucangHandler(activity: GalleryActivity?) :
        Handler() {
        var activityRef: WeakReference<GalleryActivity?> = WeakReference<GalleryActivity?>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() != null) {
                if (msg.arg1 == -99) {
                    MyToast.show(activityRef.get(), msg.obj as String)
                } else if (msg.arg1 == -1) {
                    MyToast.show(activityRef.get(), msg.obj as String)
                } else if (msg.arg1 == 1) {
                    //收藏成功后图标改变
                    activityRef.get()!!.favoriteState
                        .value = true
                    MyToast.show(activityRef.get(), msg.obj as String) //收藏成功后提示
                    activityRef.get()!!.refreshRxBusSubscribers()
                }
            }
        }
    }

    /**
     * Uses the same message codes as AddShoucangHandler; 1 clears the favourite state.
     */
    class DelShoucangHandler(activity: GalleryActivity?) :
        Handler() {
        var activityRef: WeakReference<GalleryActivity?> =
            WeakReference<GalleryActivity?>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() != null) {
                if (msg.arg1 == -99) {
                    MyToast.show(activityRef.get(), msg.obj as String)
                } else if (msg.arg1 == -1) {
                    MyToast.show(activityRef.get(), msg.obj as String)
                } else if (msg.arg1 == 1) {
                    //取消收藏成功后图标改变
                    activityRef.get()!!.favoriteState
                        .value = false
                    MyToast.show(activityRef.get(), msg.obj as String) //取消收藏成功后提示
                    activityRef.get()!!.refreshRxBusSubscribers()
                }
            }
        }
    }

    private fun updatePageIndicator(position: Int) {
        // Positions are zero-based, so position 0 shows "1".
        indexText!!.text = "" + (position + 1)
        titleText!!.text = galleryTitle
        currentIndex = position

        // 更新文本
        if (txtArray != null) {
            val content = txtArray!![position]
            currentContent =
                content
            // A null caption hides the text view; an empty string still shows it.
            if (content != null) {
                contentText!!.visibility = View.VISIBLE
                contentText!!.text = content
            } else {
                contentText!!.visibility = View.GONE
            }
        } else {
            contentText!!.visibility = View.GONE
        }
    }

    class GalleryResourceReadyListener(activity: GalleryActivity, subsamplingScaleImageView: SubsamplingScaleImageView) :
        RequestListener<File> {
        /**
         * Held weakly so a load that finishes after the activity is gone does not keep it alive.
         * The image is set only while the activity is still reachable.
         */
        var activityRef: WeakReference<GalleryActivity?> =
            WeakReference<GalleryActivity?>(activity)
        private val imageView: SubsamplingScaleImageView = subsamplingScaleImageView
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<File>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide carry on with its normal failure handling; nothing is
            // shown in the subsampling view.
            return false
        }

        override fun onResourceReady(
            resource: File,
            model: Any,
            target: Target<File>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val activity: GalleryActivity? = activityRef.get()
            if (activity != null) {
                imageView.setImage(ImageSource.uri(Uri.fromFile(resource)))
            }
            // Returning true tells Glide the resource was consumed here, so the target is not
            // given it. The image reaches the screen only through setImage.
            return true
        }
    }

    inner class GalleryAdapter : PagerAdapter() {
        private val inflater: LayoutInflater? = LayoutInflater
            .from(this@GalleryActivity)
        private var fileHelper: SDFileHelper? = null
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return if (imgArray == null) 0 else imgArray!!.size
        }

        @SuppressLint("CheckResult")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val v: View = inflater!!.inflate(R.layout.gallery_item, null)
            val iv: PhotoView = v.findViewById<PhotoView>(R.id.imageView)!!
            val loadingView = v.findViewById<View>(R.id.loading_view) as ImageView
            val subImageView: SubsamplingScaleImageView =
                v.findViewById<SubsamplingScaleImageView>(R.id.sub_imageview)!!
            // Allows zooming up to 10x on tall images.
            subImageView.setMaxScale(10f)
            iv.setOnViewTapListener { _, _, _ ->
                toggleBottomBars()
            }
            iv.setOnLongClickListener {
                // Returning false leaves the long press unconsumed.
                PictureLongClickDialog.show(this@GalleryActivity, imgArray!![position]!!)
                false
            }
            subImageView.setOnClickListener {
                toggleBottomBars()
            }
            subImageView.setOnLongClickListener {
                PictureLongClickDialog.show(this@GalleryActivity, imgArray!![position]!!)
                false
            }

            //加载图片。
            (loadingView.drawable as AnimationDrawable).start()
            if (!TextUtils.isEmpty(imgArray!![position])) {
                val imageUrl = imgArray!![position]!!
                val options: BaseRequestOptions<RequestOptions> = RequestOptions()
                options.dontTransform()
                options.dontAnimate()
                mRequestManager
                    .asDrawable()
                    .load(
                        imageUrl
                    ).apply(options).into(object : SimpleTarget<Drawable>() {
                        @SuppressLint("CheckResult")
                        override fun onResourceReady(
                            drawable: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            val height = drawable.intrinsicHeight
                            val width = drawable.intrinsicWidth
                            // Integer division sets the ratio. A 500 x 4001 image gives 8, which
                            // is not above MAX_PREVIEW_RATIO, so it stays in the PhotoView; 500 x
                            // 4500 gives 9 and switches. Any image 4096 pixels high or more goes
                            // to the subsampling view, whatever its width.
                            if (height >= MAX_BITMAP_HEIGHT || height / width > MAX_PREVIEW_RATIO) {
                                iv.visibility = View.GONE
                                subImageView.visibility = View.VISIBLE
                                // The URL is requested a second time as a file, and the listener
                                // hands that file to the subsampling view. The Drawable already
                                // loaded is not used on this path.
                                mRequestManager
                                    .asFile()
                                    .load(imageUrl)
                                    .listener(
                                        GalleryResourceReadyListener(
                                            this@GalleryActivity,
                                            subImageView
                                        )
                                    ).submit()
                            } else {
                                iv.visibility = View.VISIBLE
                                subImageView.visibility = View.GONE
                                iv.setImageDrawable(drawable)
                            }
                            loadingView.visibility = View.GONE
                        }
                    })
            }
            container.addView(v)
            return v
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself, so identity comparison matches it and
            // destroyItem can remove it directly.
            return view === `object`
        }

        init {
            // mRequestManager is lateinit. The adapter is built in onCreate before any page is
            // instantiated, so it is set before first use.
            mRequestManager = Glide.with(this@GalleryActivity)
        }
    }

    companion object {
        const val MAX_ASPECT_RATIO = 8 //预览图允许显示的最大的长宽比

        const val THUMB_SIZE: Int = 150
        const val MAX_BITMAP_HEIGHT = 4096
        const val MAX_PREVIEW_RATIO = 8

        /**
         * 120 * 1000 = 120000 milliseconds, a two-minute window. It is compared against
         * elapsedRealtime, which wall-clock changes do not affect.
         */
        const val CLICK_WINDOW_MILLIS: Long = 120 * 1000
        const val RESULT_FAILED = -1
        const val RESULT_SUCCESS = 1
        const val RESULT_OTHER = 2
        const val TAG = "NewsDetail"
    }
}
