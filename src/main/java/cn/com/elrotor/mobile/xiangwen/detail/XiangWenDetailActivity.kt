/*
 * Shows a rural-news article detail page whose body is an H5 page in a Compose WebView, framed by
 * a title bar and a bottom bar for comments and sharing. onCreate fixes the order: it inflates the
 * binding, themes the views, reads the Intent extras, then wires the views and WebView from those
 * extras. A wait dialog covers the page until the WebView reports full progress, and then the
 * comment count is fetched. The follow button appears only for type "0"; its state is re-queried
 * on every resume and toggled through detailModel. A single customDialog field backs both the
 * loading and follow waits.
 */
package cn.com.elrotor.mobile.xiangwen.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.VocTextView
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.webview.VocWebViewComposable
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCommentNumBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenFollowBean
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenDetailBinding
import org.jetbrains.anko.startActivity

/**
 * description: 乡闻详情页
 */
class XiangWenDetailActivity : BaseSlideBackActivity(), View.OnClickListener {
    /**
     * Assigned first in onCreate; every later step reads views through it, so nothing may touch it
     * before that.
     */
    lateinit var viewBinding: ActivityXiangWenDetailBinding
    /**
     * articleId, type, title and url stay empty strings when the Intent lacks them, and are passed
     * unchanged to every request and page launch.
     */
    var articleId = ""
    var type = ""
    private var title = ""
    var url = ""
    /**
     * One model instance serves the follow, follow-state and comment-count requests.
     */
    var detailModel = XiangWenDetailModel(0)
    /**
     * 用于判断当前文章是否有关注分类
     */
    var isTypeZero: Boolean = false

    /**
     * readIntentExtras must run before initView, which reads isTypeZero, and before initWebView,
     * whose content uses url and title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityXiangWenDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        applyThemeColors()
        readIntentExtras()
        initView()
        initWebView()
        // The loading dialog stays up until onProgressUpdate reports 100 or more, or the user
        // cancels it.
        showLoading(true)
        // Called here and again whenever the page reports full progress, so the count may be
        // fetched more than once.
        loadCommentCount()
    }

    /**
     * 深色模式下手动覆盖标题栏与底栏的颜色，并设置沉浸式状态栏。
     */
    private fun applyThemeColors() {
        val darkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.themeMode)
        if (darkMode) {
            val titleText = getColor(R.color.xhn_my_comment_text_primary)
            val iconTint = getColor(R.color.xhn_my_comment_icon)
            viewBinding.titleBar.setBackgroundColor(getColor(R.color.xhn_my_comment_background))
            viewBinding.tvTitle.setTextColor(titleText)
            viewBinding.btnBack.setImageTintList(
                android.content.res.ColorStateList.valueOf(
                    iconTint
                )
            )
            // These bottom-bar views are fetched with !!, so the layout must contain each id or
            // onCreate throws.
            findViewById<View>(R.id.detail_bottom)!!.setBackgroundColor(getColor(R.color.xhn_my_comment_surface))
            findViewById<View>(R.id.rl_pinglun)!!.setBackgroundResource(R.drawable.item_news_comment_black)
            findViewById<VocTextView>(R.id.btn_pinglun)!!.setTextColor(getColor(R.color.xhn_my_comment_text_secondary))
            findViewById<ImageView>(R.id.iv_biaoqing)!!.setImageResource(R.mipmap.icon_biaoqing_white)
            findViewById<ImageView>(R.id.iv_share)!!.setImageResource(R.mipmap.icon_share_white)
            findViewById<ImageView>(R.id.icon_comment)!!.setImageTintList(
                android.content.res.ColorStateList.valueOf(
                    titleText
                )
            )
        }
        // 状态栏图标色: 非深色模式时传 true
        val lightStatusBar = !darkMode
        // 以标题栏作为沉浸式状态栏的参照 view
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            lightStatusBar,
            false,
            viewBinding.titleBar
        )
    }

    override fun onClick(v: View?) {
        // A null view matches no branch but still reaches preventRepeatClick below.
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }

            R.id.ll_pinglun -> {
                // type is parsed leniently: "3" gives 3, while "" or "abc" gives 0.
                SPIInstance.commonService.startCommentPage(
                    this@XiangWenDetailActivity,
                    title = title,
                    articleId = articleId,
                    type = type.toIntOrNull() ?: 0,
                    showComment = true,
                    sourceId = 1
                )
            }

            // Same as ll_pinglun except openEditor = true, so the input box opens straight away.
            R.id.rl_pinglun -> {
                SPIInstance.commonService.startCommentPage(
                    this@XiangWenDetailActivity,
                    title = title,
                    articleId = articleId,
                    type = type.toIntOrNull() ?: 0,
                    showComment = true,
                    openEditor = true,
                    sourceId = 1
                )
            }

            R.id.btnFollow -> {
                // 关注
                follow()
            }

            R.id.btnComplaint -> {
                // 投诉
                startActivity<XiangWenComplaintTypeActivity>()
            }

            R.id.iv_share -> {
                // 分享
                SPIInstance.shareService.share(
                    mContext,
                    url = url,
                    title = title,
                    desc = null,
                    logo = null,
                    newsId = articleId
                )
            }
        }
        // Runs after every handled branch and receives the clicked view plus 2000.
        CommonTools.preventRepeatClick(v, 2000)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the return from the login screen that follow() opens, so
        // the icon catches up with a follow made elsewhere.
        refreshFollowState()
    }

    override fun onDestroy() {
        // Closes any open dialog while the activity window still exists.
        dismissCustomDialog()
        super.onDestroy()
    }

    /**
     * 隐藏点赞入口，并绑定底栏的点击事件。
     */
    private fun bindClickListeners() {
        // Hides the like entry; the remaining bottom-bar ids then share this activity as their
        // listener.
        findViewById<View>(R.id.ll_zan)!!.setVisibility(View.GONE)
        viewBinding.btnBack.setOnClickListener(this)
        viewBinding.btnFollow.setOnClickListener(this)
        findViewById<View>(R.id.iv_share)!!.setOnClickListener(this)
        findViewById<View>(R.id.ll_pinglun)!!.setOnClickListener(this)
        findViewById<View>(R.id.rl_pinglun)!!.setOnClickListener(this)
    }

    /** 从 Intent 提取入参(type 在后续 initView 中用于判定关注分类)。 */
    private fun readIntentExtras() {
        articleId = intent.getStringExtra("id") ?: ""
        url = intent.getStringExtra("url") ?: ""
        type = intent.getStringExtra("type") ?: ""
        title = intent.getStringExtra("title") ?: ""
        // True only for the exact string "0"; a missing type ("") or "00" gives false.
        isTypeZero = "0" == type
    }

    private fun initView() {
        // The follow button appears only for type "0"; other types hide it.
        if (isTypeZero) {
            viewBinding.btnFollow.visibility = View.VISIBLE
        } else {
            viewBinding.btnFollow.visibility = View.GONE
        }
        bindClickListeners()
        // The complaint button gets its own lambda instead of this listener, so clicks on it skip
        // preventRepeatClick.
        viewBinding.btnComplaint.setOnClickListener {
            startActivity<XiangWenComplaintTypeActivity>()
        }
    }

    /**
     * 关注
     */
    fun follow() {
        // When logged in, it shows a cancelable wait dialog and closes it in both callbacks.
        // Otherwise it shows a toast and opens the login service.
        if (SharedPreferencesTools.isLogin()) {
            showCustomDialog("加载中...", true)
            detailModel.changeFollow(
                articleId,
                type,
                BaseObserver(null, object : MvvmNetworkObserver<XiangWenFollowBean> {
                    override fun onFailure(e: ResponseThrowable) {
                        // The failure message is shown as is, and the icon keeps its previous
                        // state.
                        Toast.makeText(this@XiangWenDetailActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
                        dismissCustomDialog()
                    }
                    override fun onSuccess(t: XiangWenFollowBean, isEmpty: Boolean) {
                        // The icon is set from the returned data, so it follows the server's
                        // state, not a local toggle.
                        applyFollowState(t.data)
                        dismissCustomDialog()
                    }
                })
            )
        } else {
            MyToast.show(ComposeBaseApplication.appContext, "您还未登录,请先登录")
            val loginService = VocServiceLoader.load(ILoginService::class.java)
            loginService.toLogin(this@XiangWenDetailActivity)
        }
    }

    /**
     * 同步关注状态
     */
    fun refreshFollowState() {
        // Logged-out users send no request, and the icon keeps whatever image the layout gives it.
        if (SharedPreferencesTools.isLogin()) {
            detailModel.getFollowState(
                articleId,
                type,
                BaseObserver(null, object : MvvmNetworkObserver<XiangWenFollowBean> {
                    // Failures are ignored, leaving the current icon in place.
                    override fun onFailure(throwable: ResponseThrowable) {

                    }

                    override fun onSuccess(t: XiangWenFollowBean, isEmpty: Boolean) {
                        applyFollowState(t.data)
                    }
                })
            )
        }
    }

    /** 用 Compose 版 WebView 加载详情页 H5，页面回调时刷新评论数。 */
    fun initWebView() {
        // Disposes the composition when the view tree's lifecycle is destroyed, not when the view
        // is detached.
        viewBinding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        viewBinding.composeView.setContent {
            XhnTheme {
                VocWebViewComposable(
                    url = url,
                    defaultTitle = title,
                    showProgress = true,
                    onProgressUpdate = {
                        if (it >= 100) {
                            showLoading(false)
                            loadCommentCount()
                        }
                    },
                    toolbarColorId = colorResource(id = R.color.xhn_my_comment_background)
                )
            }
        }
    }

    /** 加载评论总数并展示在底部评论入口(仅有评论时显示角标图标 + 数字)。 */
    fun loadCommentCount() {
        detailModel.getCommentNum(
            articleId,
            type,
            BaseObserver(null, object : MvvmNetworkObserver<XiangWenCommentNumBean> {
                override fun onFailure(throwable: ResponseThrowable) {}
                override fun onSuccess(value: XiangWenCommentNumBean, isEmpty: Boolean) {
                    // The count is a string. "12" switches the icon and shows "12", while "" or
                    // "0" leaves the icon and text as they were.
                    if (!TextUtils.isEmpty(value.data) && "0" != value.data) {
                        findViewById<ImageView>(R.id.icon_comment)!!.setImageResource(R.mipmap.btn_pinglun_gap)
                        findViewById<VocTextView>(R.id.tv_comment_sum)!!.text = value.data
                    }
                }
            })
        )
    }

    /** 根据接口返回的关注状态(1=已关注,否则未关注)切换关注按钮图标。 */
    fun applyFollowState(followed: Int) {
        // Only 1 counts as followed; 0 or any other value shows the unfollow icon.
        if (followed == 1) {
            viewBinding.btnFollow.setImageResource(R.mipmap.ic_xw_detal_follow)
        } else {
            viewBinding.btnFollow.setImageResource(R.mipmap.ic_xw_detal_unfollow)
        }
    }


    /**
     * Holds at most one dialog, and it is null when none is showing.
     */
    private var customDialog: android.app.Dialog? = null

    /** A cancelable wait dialog over the page with [message]; one at a time. */
    override fun showCustomDialog(message: String?, cancelable: Boolean) {
        // Dismissing first means a second call replaces the earlier dialog and never stacks one on
        // top.
        dismissCustomDialog()
        customDialog = android.app.AlertDialog.Builder(this).setMessage(message).setCancelable(cancelable).show()
    }

    override fun dismissCustomDialog() {
        customDialog?.dismiss()
        // Clearing the reference lets repeated dismiss calls, such as showLoading(false) followed
        // by onDestroy, do nothing.
        customDialog = null
    }

    override fun showLoading(show: Boolean) {
        // The loading text comes from resources, and passing true lets the user cancel the dialog
        // before the page finishes.
        if (show) showCustomDialog(getString(R.string.local_xw_loading), true) else dismissCustomDialog()
    }
}
