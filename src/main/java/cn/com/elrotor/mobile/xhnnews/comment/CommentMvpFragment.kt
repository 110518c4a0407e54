/*
 * Shows a paged comment list for one article or topic, with a separate block of selected comments
 * and section headers placed above the latest ones, and lets the user post comments or replies.
 * init reads the arguments first, because the mode flags they set (XW, topic, reply target, open
 * on start) steer every later step; it then builds the views and both adapters and starts a
 * refresh. Paging state lives in the inherited pageId: onRefresh resets it, onLoadMoreRequested
 * raises it, and showError can lower it again after a failed load. Posting goes through a
 * CommentDialog whose callback is chosen by replyMode, so the reply fields must be set before the
 * dialog opens. Topic mode instead navigates to separate publish and reply routes through ARouter.
 */
package cn.com.elrotor.mobile.xhnnews.comment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.rxbus.event.PublishEvent
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.umeng.Monitor
import cn.com.elrotor.mobile.base.util.DexterExt
import cn.com.elrotor.mobile.base.util.ICommentCallback
import cn.com.elrotor.mobile.base.widget.CommentDialog
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.comment.Comment
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.network.ErrorID
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.comment.adapter.CommentRvAdapter
import cn.com.elrotor.mobile.xhnnews.comment.contract.CommentContract
import cn.com.elrotor.mobile.xhnnews.comment.presenter.CommentPresenter

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.comment_fragment.*
import kotlinx.android.synthetic.main.item_comment_head_layout.view.*

import java.util.ArrayList

/**
 * The fragment is its own listener for clicks, refresh, load-more, row and reply taps, so taps in
 * either list reach the same handlers and update the same reply fields.
 */
class CommentMvpFragment : BaseMvpFragment<CommentPresenter>(), CommentContract.View
    , View.OnClickListener, OnRefreshListener
    , BaseQuickAdapter.RequestLoadMoreListener
    , BaseQuickAdapter.OnItemClickListener, CommentRvAdapter.ReplyClickListener
    , BaseQuickAdapter.OnItemChildClickListener {
    private lateinit var replyAdapter: CommentRvAdapter
    private lateinit var selectAdapter: CommentRvAdapter
    private var hotHeaderView: View? = null
    private var latestHeaderView: View? = null
    private var selectCommentView: View? = null
    private var commentDialog: CommentDialog? = null
    private var selectRecyclerView: RecyclerView? = null

    // Read from the "zt" argument and sent to the presenter as text, so a value of 2 goes out as
    // "2".
    private var commentType = 0

    private var praiseCount = 0

    //是否为小微模式
    private var xwMode = false

    //话题模式
    private var topicMode: Boolean = false

    //回复模式
    private var replyMode: Boolean = false

    //一开始打开评论条
    private var openCommentOnStart: Boolean = false

    // When true, the tips view gets extra bottom padding of the x200 dimension.
    private var addDefaultPadding: Boolean = false

    // Must equal the request code used when the login screen is started, because onActivityResult
    // reopens the dialog only for this code together with RESULT_OK.
    private val loginRequestCode = 1000

    private var dataId = ""
    private var pageUrl = ""
    private var title = ""

    private var newsFlag = ""
    private var newsId = ""

    // Target of the next reply: it comes from the arguments, a tapped row's ID, or the pageName
    // passed to onReplyClick. replyCallback reads it when the reply is sent.
    private var replyId = ""

    // Built in showCommentDialog and put in front of the reply text by replyCallback.
    private var replyHint = ""

    private var replyUserName = ""

    // Order matters: initView and the header labels read topicMode, and initTipsAndRefresh reads
    // the reply fields, so readArguments must run first.
    override fun init() {
        readArguments()
        initView()
        initMainList()
        initHeaderAndSelectList()
        initTipsAndRefresh()
        refreshData()
        bindRxBus()
    }

    private fun initTipsAndRefresh() {
        // On start, a reply opens only when both a reply id and a user name arrived; if either is
        // empty, the plain comment editor opens instead.
        if (openCommentOnStart) {
            if (!TextUtils.isEmpty(replyId) && !TextUtils.isEmpty(replyUserName)) {
                replyToUser(replyUserName)
            } else {
                showCommentEditor()
            }
        }
        // Tapping the no-data view opens the editor, so an empty list invites the first comment.
        initTips(comment_smartLayout, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                refreshData()
            }

        }, object : DefaultTipsHelper.NoDataListener {
            override fun noDataOnClick() {
                showCommentEditor()
            }
        })
        if (addDefaultPadding) {
            tips.setPaddingBottom(mContext.getResources().getDimensionPixelOffset(R.dimen.x200))
        }
    }

    // Each missing key, or a missing arguments Bundle, falls back to 0, "" or false, so later code
    // never sees null. newsFlag is only used for XW posts.
    private fun readArguments() {
        commentType = arguments?.getInt("zt") ?: 0
        praiseCount = arguments?.getInt("zan") ?: 0
        dataId = arguments?.getString("did") ?: ""
        pageUrl = arguments?.getString("url") ?: ""
        title = arguments?.getString("title") ?: ""
        newsFlag = arguments?.getString("isNews") ?: ""
        newsId = arguments?.getString("news_id") ?: ""
        replyId = arguments?.getString("reply_id") ?: ""
        replyUserName = arguments?.getString("reply_username") ?: ""
        xwMode = arguments?.getBoolean("isXW") ?: false
        topicMode = arguments?.getBoolean("isTopic") ?: false
        openCommentOnStart = arguments?.getBoolean("beginComment") ?: false
        addDefaultPadding = arguments?.getBoolean("isAddDefaultPadding") ?: false
    }

    private fun initView() {
        btn_pinglun.setOnClickListener(this)
        tv_zhengwen.setOnClickListener(this)
        img_zhengwen.setOnClickListener(this)
        btn_to_detail.setOnClickListener(this)
        // Topic mode hides the title strip, the bottom bar and its shadow. showBottomBar and
        // hideBottomBar also return early in topic mode, so the bar stays hidden.
        if (!topicMode) {
            tv_title.visibility = View.VISIBLE
            tv_title_line.visibility = View.VISIBLE
            tv_title.text = title
        } else {
            tv_title.visibility = View.GONE
            tv_title_line.visibility = View.GONE
        }
        if (!topicMode) {
            detail_bottom?.visibility = View.VISIBLE
            bottom_shadow.visibility = View.VISIBLE
        } else {
            detail_bottom?.visibility = View.GONE
            bottom_shadow.visibility = View.GONE
        }
    }

    override fun setContentView(): Int {
        return R.layout.comment_fragment
    }


    override fun createPresenter(): CommentPresenter {
        return CommentPresenter(this)
    }

    // Example: in XW mode a refresh sets pageId to 0 and sends dataId with "1". Otherwise pageId
    // becomes 1 and newsId is sent with commentType as text.
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // XW paging starts at 0, news paging at 1
        if (xwMode) {
            pageId = 0
            presenter.a(dataId, pageId, "1")
        } else {
            pageId = 1
            presenter.b(newsId, pageId, commentType.toString())
        }
    }


    private fun initMainList() {
        comment_smartLayout.n(false)
        comment_smartLayout.a(ClassicsHeader(mContext) as RefreshHeader)
        comment_smartLayout.a(this)
        // replyAdapter is bound to comment_recyclerview and later receives the selected-comment
        // block and the latest header in initHeaderAndSelectList.
        replyAdapter = CommentRvAdapter(
            mContext,
            R.layout.item_comment,
            ArrayList<Comment>()
        ).apply {
            a(this@CommentMvpFragment as BaseQuickAdapter.OnItemChildClickListener)
            a(this@CommentMvpFragment as BaseQuickAdapter.OnItemClickListener)
            setReplyClickListener(this@CommentMvpFragment)
            h(BaseQuickAdapter.ALPHAIN)
            a(this@CommentMvpFragment, comment_recyclerview)
        }
        comment_recyclerview.setHasFixedSize(true)
        comment_recyclerview.layoutManager = LinearLayoutManager(mContext)
        comment_recyclerview.adapter = replyAdapter
        replyAdapter.setPageName(pageUrl)
    }

    private fun initHeaderAndSelectList() {
        // Topic mode uses different header labels. The latest header and the selected block start
        // hidden and become visible only once showComments or showSelectComments receive data.
        hotHeaderView = createHeaderView(mContext, if (!topicMode) "热门评论" else "热门互动")
        latestHeaderView = createHeaderView(mContext, if (!topicMode) "最新评论" else "最新互动")
        selectCommentView =
            View.inflate(mContext, R.layout.item_select_comment_layout, null)
        selectCommentView?.apply {
            selectRecyclerView = findViewById(R.id.select_comment_recyclerview) as RecyclerView
        }
        selectCommentView?.visibility = View.GONE
        latestHeaderView?.visibility = View.GONE
        selectAdapter = CommentRvAdapter(
            mContext,
            R.layout.item_comment,
            ArrayList<Comment>()
        ).apply {
            a(this@CommentMvpFragment as BaseQuickAdapter.OnItemChildClickListener)
            a(this@CommentMvpFragment as BaseQuickAdapter.OnItemClickListener)
            setReplyClickListener(this@CommentMvpFragment)
            h(BaseQuickAdapter.ALPHAIN)
        }
        selectRecyclerView?.setHasFixedSize(true)
        selectRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        selectRecyclerView?.adapter = selectAdapter
        selectAdapter.setPageName(pageUrl)

        // hotHeaderView goes to selectAdapter, while selectCommentView (which hosts the selected
        // list) and latestHeaderView go to replyAdapter. This places the selected comments inside
        // the main list, ahead of the latest ones.
        selectAdapter.b(hotHeaderView)
        replyAdapter.b(selectCommentView)
        replyAdapter.b(latestHeaderView)
    }

    // onPublishEvent makes the same layout call, so a publish event reloads the list the same way.
    override fun refreshData() {
        comment_smartLayout.n()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful login the dialog opens with no reply name, and replyMode keeps
        // whatever value it held before.
        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
            showCommentDialog("")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_pinglun -> {
                showCommentEditor()
                return
            }
            // The detail button and the body title or icon all log the same event and close the
            // host activity.
            R.id.btn_to_detail -> {
                Monitor.instance().onEvent("commentpage_mainbody")
                activity?.finish()
                return
            }
            R.id.tv_zhengwen, R.id.img_zhengwen -> {
                Monitor.instance().onEvent("commentpage_mainbody")
                activity?.finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissCommentDialog()
    }

    // Used when replyMode is false. Sending goes ahead only when presenter.b accepts the text. XW
    // mode posts against dataId with newsFlag; other modes post against newsId with the comment
    // type.
    private val commentCallback = object : ICommentCallback {
        override fun addComment(publishContent: String) {
            if (presenter.b(publishContent)) {
                showCustomDialog(R.string.submit)
                if (xwMode) {
                    presenter.b(dataId, newsFlag, publishContent)
                    //netMonitor
                    Monitor.instance().onNewsPaperNetMonitorEvent(4, dataId, pageUrl, publishContent)
                } else {
                    presenter.a(
                        newsId,
                        publishContent,
                        commentType.toString()
                    )
                    //netMonitor
                    Monitor.instance().onNewsPaperNetMonitorEvent(4, newsId, pageUrl, publishContent)
                }
            }
        }

        override fun dismiss() {
            showBottomBar()
        }

    }

    // Used when replyMode is true. The sent text carries replyHint in front: hint "回复 user：" plus
    // "ok" sends "回复 user：ok", while the monitor event logs only the typed text.
    private val replyCallback = object : ICommentCallback {
        override fun addComment(publishContent: String) {
            if (presenter.b(publishContent)) {
                showCustomDialog(R.string.submit)
                presenter.a(
                    newsId,
                    replyId,
                    replyHint + publishContent, commentType.toString()
                )
                //netMonitor
                Monitor.instance().onNewsPaperNetMonitorEvent(4, newsId, pageUrl, publishContent)
            }

        }

        override fun dismiss() {
            showBottomBar()
        }

    }

    // The latest header is shown only when the new first page holds at least one comment.
    override fun showComments(newcomments: List<Comment>) {
        if (!newcomments.isNullOrEmpty()) {
            latestHeaderView?.visibility = View.VISIBLE
        } else {
            latestHeaderView?.visibility = View.GONE
        }
        replyAdapter.b(newcomments)
    }


    override fun appendComments(newcomments: List<Comment>) {
        replyAdapter.a(newcomments)
    }

    // The toast appears only when more than 10 comments are loaded: with 8 items the list just
    // stops, while with 15 the user is also told.
    override fun showNoMoreData() {
        replyAdapter.d(false)
        if (replyAdapter.d().size > 10) {
            MyToast.show(mContext, "没有更多了")
        }
    }

    override fun finishLoading() {
        if (comment_smartLayout.k()) {
            comment_smartLayout.c()
        }
        if (replyAdapter.t()) {
            replyAdapter.u()
        }
    }

    // The error view is shown only when the main list holds no items; the message is toasted in
    // every case.
    override fun showError(showErrorView: Boolean, errorStr: String?) {
        showError(replyAdapter.d().isEmpty())
        MyToast.show(mContext, errorStr)
        // When the adapter's t() check holds, the page counter is stepped back. For example,
        // pageId 3 becomes 4 on load-more, this failure returns it to 3, and the next load-more
        // asks for 4 again.
        if (replyAdapter.t()) {
            pageId--
            replyAdapter.w()
        }
    }

    // Resetting replyMode here makes showCommentDialog pick commentCallback, even after an earlier
    // reply.
    override fun showCommentEditor() {
        if (!topicMode) {
            replyMode = false
            showCommentDialog("")
            hideBottomBar()
        } else {
            ARouter.getInstance().build("/comment/publish")
                .withString("topicid", newsId)
                .withString("url", pageUrl)
                .withString("hint", title).navigation()
        }
    }

    // The dialog opens only once READ_PHONE_STATE is granted; on a failed check the bottom bar
    // comes back, since callers hide it beforehand. The callback is picked from replyMode at open
    // time, so callers must set that flag first, as replyToUser and showCommentEditor do.
    override fun showCommentDialog(replyUserName: String) {
        DexterExt.checkMethodPermission(
            activity, Manifest.permission.READ_PHONE_STATE,
            object : DexterExt.CheckPermissionCallback {
                override fun checkSuccess() {
                    replyHint = if (!TextUtils.isEmpty(replyUserName)) "回复 $replyUserName：" else ""
                    commentDialog =
                        CommentDialog.newInstance(if (replyMode) replyCallback else commentCallback, replyHint)
                    commentDialog?.show(
                        activity?.fragmentManager,
                        "commentDialog"
                    )
                }

                override fun checkFail() {
                    showBottomBar()
                }

            })
    }

    // Also run from onDestroy. Besides dismissing the dialog, it clears the typed content.
    override fun dismissCommentDialog() {
        commentDialog?.dismiss()
        commentDialog?.clearContent()
    }

    override fun showBottomBar() {
        if (detail_bottom?.isShown!! || topicMode) {
            return
        }
        val ani = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in)
        detail_bottom?.startAnimation(ani)
        detail_bottom?.visibility = View.VISIBLE
    }

    // INVISIBLE keeps the bar's space in the layout while the dialog is open; showBottomBar brings
    // it back with the matching slide-in animation.
    override fun hideBottomBar() {
        if (!detail_bottom?.isShown!! || topicMode) {
            return
        }
        val ani = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out)
        detail_bottom?.startAnimation(ani)
        detail_bottom?.visibility = View.INVISIBLE
    }

    // Each load-more raises pageId by one from the base set in onRefresh, so news mode asks for
    // pages 2, 3, … and XW mode for 1, 2, …
    override fun onLoadMoreRequested() {
        if (xwMode) {
            pageId++
            presenter.a(dataId, pageId, "1")
        } else {
            pageId++
            presenter.b(newsId, pageId, commentType.toString())
        }
    }

    // Only topic mode reacts to row taps: it opens the reply route with the tapped comment's ID,
    // news ID and type.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (topicMode) {
            val comment: Comment = adapter!!.data[position] as Comment
            ARouter.getInstance().build("/comment/reply").withString("reply_id", comment.ID).withString("url", pageUrl)
                .withString("news_id", comment.NewsID)
                .withInt("zt", comment.type).navigation()
        }
    }

    // The reply target is taken from the pageName argument, or "" when that is null.
    override fun onReplyClick(comment: Comment?, pageName: String?) {
        replyId = pageName ?: ""
        replyToUser(comment?.UserName ?: "")
    }

    // replyMode is set before the dialog opens so that replyCallback is chosen.
    override fun replyToUser(userName: String) {
        replyMode = true
        showCommentDialog(userName)
        hideBottomBar()
    }

    // Only the reply button acts: it targets the tapped comment's ID and user name. The method
    // always returns false.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val id: Int? = view?.id
        val comment = adapter?.d()!![position] as Comment
        when (id) {
            R.id.comment_reply -> {
                replyId = comment.ID
                replyToUser(comment.UserName)
            }
        }
        return false
    }

    // tv_title here is the view inside the inflated header, reached through the view extension
    // import, not the fragment's own title.
    override fun createHeaderView(context: Context, title: String): View {
        val headItemView = View.inflate(context, R.layout.item_comment_head_layout, null)
        headItemView.tv_title.text = title
        return headItemView
    }

    // For an empty list the block is only hidden, and selectAdapter keeps its earlier data.
    override fun showSelectComments(contents: List<Comment>) {
        if (contents.isNullOrEmpty()) {
            selectCommentView?.visibility = View.GONE
        } else {
            selectCommentView?.visibility = View.VISIBLE

            selectAdapter.b(contents)
        }
    }

    // The error code goes to ErrorID.handleError, and the server message is toasted as well.
    override fun showRequestError(cacheAndError: BaseBean) {
        ErrorID.handleError(mContext, cacheAndError.ErrorID)
        MyToast.show(mContext, cacheAndError.message)
    }

    // Each rxbus PublishEvent makes the same layout call as refreshData.
    @Subscribe
    fun onPublishEvent(event: PublishEvent) {
        comment_smartLayout.n()
    }

}
