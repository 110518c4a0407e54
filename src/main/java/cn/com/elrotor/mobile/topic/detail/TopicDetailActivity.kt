/*
 * Shows one topic's detail screen. onCreate reads the topic id and URL from the intent, builds a
 * presenter and registers it as a lifecycle observer, then inflates the data-bound layout and sets
 * up the collapsing toolbar, a pager of topic pages, app bar icon switching and the bottom bar
 * actions. The presenter calls showTopicDetail back with a view model that fills the header and
 * the bottom bar counts. Likes are sent over the network and remembered in shared preferences.
 * Favorites go through ShoucangUtil, and its results come back as Messages to two handler classes
 * that update favoriteLiveData and post an RxBus event.
 */
package cn.com.elrotor.mobile.topic.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.webview.FavoritesEventPoster
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.topic.R
import cn.com.elrotor.mobile.topic.api.XhnRmtApiInterface
import cn.com.elrotor.mobile.topic.databinding.ActivityTopicDetailBinding
import cn.com.elrotor.mobile.topic.detail.adapter.TopicDetailAdapter
import com.google.android.material.appbar.AppBarLayout
import com.quick.qt.analytics.autotrack.ClickTracker
import java.lang.ref.WeakReference

class TopicDetailActivity : BaseSlideBackActivity(), TopicDetailPresenter.ITopicDetailView {
    /**
     * Assigned in onCreate before any setup method runs; every method below dereferences it with
     * !!, so none may be called earlier.
     */
    var binding: ActivityTopicDetailBinding? = null
    var adapter: TopicDetailAdapter? = null
    /**
     * Normalized in createPresenter so it always contains an underscore, e.g. "123" becomes
     * "123_cms" while "123_x" stays unchanged; likes, favorites and comments all use this
     * normalized form.
     */
    var topicId : String? = null
    /**
     * Stays "" unless the intent carries a non-empty URL extra, so the comment page always
     * receives a non-null value.
     */
    var topicUrl: String? = ""
    /**
     * Default class id until showTopicDetail replaces it with the server's value; favorite and
     * comment calls read whatever value it holds when they run.
     */
    var classId = "4064"
    /**
     * True while the topic is a favorite. Written by checkFavoriteStatus and the two handlers,
     * read by toggleFavorite to choose between add and delete, and exposed to the share service.
     */
    val favoriteLiveData = MutableLiveData<Boolean>(false)
    override fun showEmpty() {

    }

    var presenter: TopicDetailPresenter? = null
    /**
     * Reads topicId and topicUrl, so it must run after createPresenter has filled them.
     */
    private fun setupAdapter() {
        adapter = TopicDetailAdapter(
            supportFragmentManager,
            topicId,
            topicUrl,
            resources.getDimensionPixelOffset(R.dimen.x200)
        )
        binding!!.viewPager.adapter = adapter
    }
    /**
     * Called by the presenter through ITopicDetailView once topic data is loaded.
     */
    override fun showTopicDetail(viewmodel: TopicDetailViewModel) {
        binding!!.viewModel = viewmodel
        title = viewmodel.title
        binding!!.expandDesc.setOriginalText(viewmodel.description)
        if (TextUtils.isEmpty(viewmodel.description)) {
            binding!!.expandPanel.visibility = View.GONE
        }
        // A count of "0" (compared ignoring case) keeps the layout's default text. Any other
        // string is shown as is; a reply count of "12", for example, sets the text and switches
        // the reply icon.
        if (!"0".equals(viewmodel.support, true)) {
            binding!!.bottomBar.supportCount.text = viewmodel.support
        }
        if (!"0".equals(viewmodel.reply, true)) {
            binding!!.bottomBar.replyCount.text = viewmodel.reply
            binding!!.bottomBar.replyIcon.setImageResource(R.mipmap.btn_pinglun_gap)
        }
        // Later comment-page and favorite calls use this server class id instead of the default.
        classId = viewmodel.classId
    }
    /**
     * Extras are read only when the intent has a bundle; otherwise topicId stays null and the
     * presenter is built with null.
     */
    fun createPresenter(): TopicDetailPresenter {
        if (intent != null && intent.extras != null) {
            topicId = intent.getStringExtra(EXTRA_TOPIC_ID)
            if (!topicId!!.contains("_")) {
                topicId = "${topicId}_cms"
            }

            if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_TOPIC_URL))) {
                topicUrl = intent.getStringExtra(EXTRA_TOPIC_URL)
            }
        }
        return TopicDetailPresenter(topicId)
    }
    /**
     * Called for every offset change. Offset is 0 when the bar is fully expanded and grows more
     * negative as it collapses. At -150 the white icons stay, which contrast with the header
     * image; at -250 the normal dark icons are used.
     */
    fun setupAppBarListener() {
        // 监听Appbar的偏移量
        binding!!.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                // The cast requires both back icons to be bitmap resources; a vector or other
                // drawable type would throw ClassCastException. Both icons are rescaled to the x20
                // size on each call.
                val normalBackIcon: Drawable = resources.getDrawable(R.mipmap.icon_back)
                val normalIconBitmap: Bitmap = (normalBackIcon as BitmapDrawable).bitmap
                val normalBitmapDrawable = BitmapDrawable(
                    resources,
                    Bitmap.createScaledBitmap(
                        normalIconBitmap,
                        resources.getDimensionPixelSize(R.dimen.x20),
                        resources.getDimensionPixelSize(R.dimen.x20),
                        true
                    )
                )
                val whiteBackIcon: Drawable = resources.getDrawable(R.mipmap.icon_back_white)
                val whiteIconBitmap: Bitmap = (whiteBackIcon as BitmapDrawable).bitmap
                val whiteBitmapDrawable = BitmapDrawable(
                    resources,
                    Bitmap.createScaledBitmap(
                        whiteIconBitmap,
                        resources.getDimensionPixelSize(R.dimen.x20),
                        resources.getDimensionPixelSize(R.dimen.x20),
                        true
                    )
                )
                val iconDrawable: Drawable
                val shareIconDrawble: Int
                if (offset >= -200) {
                    iconDrawable = whiteBitmapDrawable
                    shareIconDrawble = R.mipmap.icon_more_white
                } else {
                    iconDrawable = normalBitmapDrawable
                    shareIconDrawble = R.mipmap.icon_more
                }
                binding!!.toolbar.navigationIcon = iconDrawable
                binding!!.share.setImageResource(shareIconDrawble)
            }
        })
    }
    fun initTopicView() {
    }
    /**
     * The expanded title is white, centered horizontally and pushed down by x120; both title
     * states use the same text style.
     */
    fun setupCollapsingToolbar() {
        binding!!.collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandableAppBar)
        binding!!.collapsingToolbar.setExpandedTitleColor(resources.getColor(android.R.color.white))
        binding!!.collapsingToolbar.expandedTitleGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        binding!!.collapsingToolbar.setExpandedTitleMarginTop(resources.getDimensionPixelSize(R.dimen.x120))
        binding!!.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.ExpandableAppBar)
    }
    /**
     * Finishes the screen first and tracks the click afterward; the view is still valid for
     * tracking.
     */
    fun setupNavigationClick() {
        binding!!.toolbar.setNavigationOnClickListener(View.OnClickListener {
            finish()
            ClickTracker.trackViewOnClick(it)
        })
    }
    /**
     * Must run after createPresenter, because these listeners and the initial like check use
     * topicId and presenter.
     */
    fun setupClickListeners() {
        binding!!.share.setOnClickListener(View.OnClickListener {

            share()
            ClickTracker.trackViewOnClick(it)

        })
        binding!!.bottomBar.shareLayout.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View) {
                share()
                ClickTracker.trackViewOnClick(v)
            }
        })
        // The reply area opens the comment page with the current classId, while the comment input
        // below passes an empty class id.
        binding!!.bottomBar.replyLayout.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View) {
                // Launches from the activity ForegroundManager reports rather than from this
                // instance.
                SPIInstance.commonService.startCommentPage(ForegroundManager.currentActivity()!!, topicId!!, topicUrl!!, presenter!!.topicTitle, classId)
                ClickTracker.trackViewOnClick(v)
            }
        })
        binding!!.bottomBar.commentInput.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View) {
                SPIInstance.commonService.startCommentPage(ForegroundManager.currentActivity()!!, topicId!!, topicUrl!!, presenter!!.topicTitle, "")
                ClickTracker.trackViewOnClick(v)
            }
        })
        //检查点赞
        if (SharedPreferencesTools.isLiked(topicId)) {
            // The initial like icon comes only from local preferences keyed by the normalized
            // topicId, not from the server.
            binding!!.bottomBar.likeIcon.setImageResource(R.mipmap.btn_liked)
        }
        binding!!.bottomBar.likeLayout.setOnClickListener(View.OnClickListener {
            // Checked again at click time, so a like saved by onSuccess blocks later submissions.
            if (SharedPreferencesTools.isLiked(topicId)) {
                //已经点赞过
                Toast.makeText(this@TopicDetailActivity, "您已经赞过该话题了。", Toast.LENGTH_SHORT).show()
            } else {
                //提交点赞信息
                val map = ApixhncloudApi.getCommonParams()
                // The server receives the normalized id, including any "_cms" suffix.
                map["id"] = topicId!!
                val newsVote =
                    XhnRmtApi.getService(XhnRmtApiInterface::class.java).submitNewsUpdate(map)
                newsVote.subscribe(BaseObserver<Any>(null, object :
                    MvvmNetworkObserver<Any> {
                    override fun onFailure(responseThrowable: ResponseThrowable) {
                        val msg: String = responseThrowable.message!!
                    }

                    // The shown count is derived from the presenter's original value: support "7"
                    // shows "8". toInt() throws if support is not numeric. The like is saved
                    // locally only after the server succeeds.
                    override fun onSuccess(any: Any, b: Boolean) {
                        GsonUtils.toJsonObject(any)
                        binding!!.bottomBar.supportCount.setText(
                            (presenter!!.support.toInt() + 1).toString()
                        )
                        binding!!.bottomBar.likeIcon.setImageResource(R.mipmap.btn_liked)
                        SharedPreferencesTools.setLiked(topicId)
                    }
                }))
            }
            ClickTracker.trackViewOnClick(it)
        })
        binding!!.bottomBar.commentHint.text = "发表互动"
        // INVISIBLE keeps the extra action's space in the bar, unlike GONE.
        binding!!.bottomBar.extraAction.visibility = View.INVISIBLE
    }
    /**
     * Chooses add or delete from the current live-data value. The result arrives later through a
     * Messenger-wrapped handler, and favoriteLiveData changes only when that handler receives arg1
     * == 1.
     */
    private fun toggleFavorite() {
        if (favoriteLiveData.value == true) {
            ShoucangUtil.deleteFavorite(
                this,
                SharedPreferencesTools.getUserInfo("oauth_token"),
                topicId,
                classId,
                "0",
                Messenger(DelShoucangHandler(this))
            )
        } else {
            val shoucang = Shoucang()
            shoucang.newsID = topicId
            shoucang.ClassID = classId
            shoucang.IsAtlas = 20
            shoucang.IsPic = 0
            // Title, picture, time and URL come from the presenter, so this is meaningful only
            // after the presenter has loaded the topic.
            shoucang.pic = presenter!!.pic
            shoucang.PublishTime = presenter!!.publishTime
            shoucang.title = presenter!!.topicTitle
            shoucang.Url = presenter!!.url
            shoucang.IsBigPic = 0
            shoucang.BigPic = ""
            shoucang.itemType = News_list.getFavItemType(20, 0, 0)
            ShoucangUtil.addFavorite(
                this,
                SharedPreferencesTools.getUserInfo("oauth_token"),
                shoucang,
                Messenger(AddShoucangHandler(this))
            )

        }
    }
    /**
     * Holds the activity weakly so a pending Message does not keep a finished activity alive;
     * nothing happens if it has been collected. arg1 1 marks the favorite, shows msg.obj and posts
     * the refresh event. -1 and -99 only show the message, and any other code is ignored. msg.obj
     * must be a String or the cast throws.
     */
    class AddShoucangHandler(shoucangActivity: TopicDetailActivity?) : Handler() {
        var activity: WeakReference<TopicDetailActivity?>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activity.get() !== null) when (msg.arg1) {
                1 -> {
                    activity!!.get()!!.favoriteLiveData.value = true
                    MyToast.show(activity!!.get(), msg.obj as String)
                    activity!!.get()!!.notifyWebViewRefreshInternal()
                }
                -1, -99 -> {
                    MyToast.show(activity!!.get() ,  msg.obj as String)
                }
            }
        }

        init {
            activity = WeakReference(shoucangActivity)
        }
    }
     /**
      * Same as the add handler, except a success sets the favorite flag back to false.
      */
     class DelShoucangHandler(shoucangActivity: TopicDetailActivity?) : Handler() {
        var activity: WeakReference<TopicDetailActivity?>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activity.get() !== null) when (msg.arg1) {
                1 -> {
                    activity!!.get()!!.favoriteLiveData.value = false
                    MyToast.show(activity!!.get() ,  msg.obj as String )
                    activity!!.get()!!.notifyWebViewRefreshInternal()
                }
                -1, -99 -> {
                    MyToast.show(activity!!.get() ,  msg.obj as String )
                }
            }
        }

        init {
            activity = WeakReference(shoucangActivity)
        }
    }

    /**
     * Queries the stored state synchronously. Only a result of 1 counts as favorited; any other
     * value clears the flag.
     */
    fun checkFavoriteStatus() {
        val favStatus = ShoucangUtil.getFavoriteState(
            this,
            topicId.toString(),
            classId,
            "0",
            ""
        )
        if (favStatus == 1) {
            favoriteLiveData.value = true
        } else {
            favoriteLiveData.value = false
        }
    }
    /**
     * Passes presenter data plus two callbacks: one toggles the favorite, the other returns the
     * live data so the share UI can show the current state. The analytics event fires even when
     * there is nothing to share.
     */
    private fun share() {
        if (presenter != null) {
            SPIInstance.shareService.share(this, presenter!!.url, presenter!!.topicTitle, presenter!!.introduction,
                presenter!!.shareImg, null, null,
                null, null, null, null, 0, topicId, null,
                { toggleFavorite() }, { favoriteLiveData })
        } else {
            MyToast.show(this ,  "无数据分享" )
        }

        SPIInstance.analyticsService().onEvent("TOPIC_DETAIL_SHARE");
    }
    /**
     * Posts a favorites event on the default RxBus so subscribers elsewhere can reload their
     * favorite state.
     */
    fun notifyWebViewRefreshInternal() {
        FavoritesEventPoster.postFavoritesEvent(RxBus.getDefault())
    }
    /**
     * Forwards results to the share service, which may have started another activity for a result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SPIInstance.shareService.onActivityResult(this, requestCode, resultCode, data)
    }
    /**
     * Order matters: createPresenter fills topicId and topicUrl before the adapter and listeners
     * read them, binding is set before any setup method dereferences it, and the favorite state is
     * checked last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        lifecycle.addObserver(presenter!!)
        presenter!!.attachView(this)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Inflated without a parent and then bound, so binding and the content view are the same
        // view tree.
        val view = layoutInflater.inflate(R.layout.activity_topic_detail, null, false)
        binding = DataBindingUtil.bind<ActivityTopicDetailBinding>(view)
        setContentView(view)
        setupCollapsingToolbar()
        setupAdapter()
        setupAppBarListener()
        setupNavigationClick()
        setupClickListeners()
        checkFavoriteStatus()
    }
    override fun onResume() {
        super.onResume()
        // Posts PublishEvent(0) on every resume, including the first one after onCreate.
        RxBus.getDefault().post(PublishEvent(0))
    }
    /**
     * Intent extra keys read by createPresenter; callers must use the same strings.
     */
    companion object {
        const val EXTRA_TOPIC_ID = "topic_id"
        const val EXTRA_TOPIC_URL = "topic_url"
    }
}
