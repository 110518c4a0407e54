/*
 * Shows the reply thread of one comment: the parent comment sits in a list header and its replies
 * load page by page below it, with a dialog for posting a reply. onCreate sets the layout and
 * calls initView. initView reads the intent extras, builds the refresh layout and adapter, and
 * then calls stopRefreshing. That method calls autoRefresh, which fires onRefresh and loads page 1
 * through the presenter. The presenter reports back through showComments, showMoreComments,
 * showHeaderComment, stopLoading, showNoMore and showError. The paging methods share the page
 * counter, and replyPrefix links the reply dialog to the submitted text.
 */
package cn.com.elrotor.mobile.xhnnews.comment.detail

import android.Manifest
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import cn.com.elrotor.mobile.base.activity.BaseMvpActivity
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.umeng.Monitor
import cn.com.elrotor.mobile.base.util.CircleTransform
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.util.DateUtil
import cn.com.elrotor.mobile.base.util.DexterExt
import cn.com.elrotor.mobile.base.util.ICommentCallback
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.CommentDialog
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.comment.Comment
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.network.ErrorID
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.comment.adapter.CommentRvAdapter
import cn.com.elrotor.mobile.xhnnews.comment.contract.CommentDetailContract
import cn.com.elrotor.mobile.xhnnews.comment.presenter.CommentDetailPresenter
import cn.com.elrotor.mobile.xhnnews.comment.weight.CommentNineGridLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import androidx.recyclerview.widget.RecyclerView

/**
 * ARouter registers the activity under this path; the inject call in onCreate fills any injected
 * fields.
 */
@Route(path = "/comment/reply")
class CommentDetailMvpActivity : BaseMvpActivity<CommentDetailPresenter>(), CommentDetailContract.View, View.OnClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Read from the "zt" extra and sent as a string with every load and submit request.
     */
    private var zt = 0
    /**
     * Created once on the first showHeaderComment call and reused after that, so the header is
     * added to the adapter only once.
     */
    private var headerView: View? = null
    private var commentDialog: CommentDialog? = null
    private lateinit var mRvAdapter: CommentRvAdapter
    /**
     * Reset to 1 on refresh, raised before each load-more request, and lowered again when a
     * load-more request fails.
     */
    private var page = 1
    private var newsId: String = ""
    private var replyId: String = ""
    /**
     * Set each time the dialog opens and prepended to the submitted text. Replying to user "abc"
     * sends "回复 abc：" followed by the typed content.
     */
    private var replyPrefix = ""
    private var replyUsername = ""
    private var beginComment = false
    /**
     * Each access looks the view up again with requireViewById, which throws if the id is missing
     * from the layout.
     */
    private val comment_smartLayout get() = requireViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.comment_smartLayout)
    private val comment_recyclerview get() = requireViewById<RecyclerView>(R.id.comment_recyclerview)
    private val btn_pinglun get() = requireViewById<View>(R.id.btn_pinglun)
    private val detail_bottom get() = requireViewById<View>(R.id.detail_bottom)

    /**
     * Passed to each CommentDialog; it submits the reply and restores the bottom bar when the
     * dialog closes.
     */
    private val replyDialogCallBack = object : ICommentCallback {
        override fun addComment(content: String) {
            // Text that fails the presenter's check is dropped silently. Valid text shows a
            // progress dialog and is sent with the reply prefix prepended.
            if (presenter.isCommentValid(content)) {
                showCustomDialog(R.string.submit)
                presenter.submitComment(newsId, replyId, replyPrefix + content,zt.toString())
                Monitor.instance().onNewsPaperNetMonitorEvent(4, newsId, presenter.getPageName(), content)
            }
        }

        // Undoes the hideBottomBar call made in replyTo.
        override fun dismiss() {
            showBottomBar()
        }
    }

    /**
     * 初始化ui
     */
    private fun initView() {
        // The order matters: initListeners reads beginComment and replyId, and its refresh call
        // needs mRvAdapter to already exist.
        initIntentData()
        initRefreshLayout()
        initListeners()
    }

    /**
     * 获取意图传递进来的数据
     */
    private fun initIntentData() {
        // Missing extras fall back to 0, an empty string or false.
        zt = intent?.getIntExtra("zt", 0) ?: 0
        newsId = intent?.getStringExtra("news_id") ?: ""
        replyId = intent?.getStringExtra("reply_id") ?: ""
        replyUsername = intent?.getStringExtra("reply_username") ?: ""
        beginComment = intent?.getBooleanExtra("beginComment", false) ?: false
    }

    /**
     * 初始化刷新框架
     */
    private fun initRefreshLayout() {
        // The refresh layout's own load-more is off; paging comes from the adapter's load-more
        // listener attached to the RecyclerView.
        comment_smartLayout.setEnableLoadMore(false)

        val header = ClassicsHeader(mContext)
        comment_smartLayout.setRefreshHeader(header)
        comment_smartLayout.setOnRefreshListener(this)
        // The adapter starts with an empty list and is filled by showComments.
        mRvAdapter = CommentRvAdapter(mContext, R.layout.item_comment, arrayListOf(), false)
        mRvAdapter.setOnItemChildClickListener(this)
        mRvAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mRvAdapter.setOnLoadMoreListener(this, comment_recyclerview)

        comment_recyclerview.setHasFixedSize(true)
        comment_recyclerview.layoutManager = LinearLayoutManager(mContext)
        comment_recyclerview.adapter = mRvAdapter
    }

    /**
     * 初始化监听器
     */
    private fun initListeners() {
        btn_pinglun.setOnClickListener(this)
        // The reply dialog opens at once only if it was requested and both the reply id and the
        // user name are present.
        if (beginComment && !TextUtils.isEmpty(replyId) && !TextUtils.isEmpty(replyUsername)) {
            replyTo(replyUsername)
        }
        // Calls autoRefresh, which starts the first load through onRefresh.
        stopRefreshing()
    }

    /**
     * 显示评论对话框
     */
    override fun showCommentDialog(userName: String) {
        // The dialog opens only after the permission check succeeds; nothing here handles a
        // denial.
        DexterExt.checkMethodPermission(mContext, Manifest.permission.READ_PHONE_STATE, object : DexterExt.CheckPermissionCallback {
            override fun checkSuccess() {
                // An empty name gives an empty prefix, which happens when the bottom comment
                // button calls replyTo("").
                replyPrefix = if (!TextUtils.isEmpty(userName)) "回复 $userName：" else ""
                commentDialog = CommentDialog.newInstance(replyDialogCallBack, replyPrefix)
                commentDialog?.show(fragmentManager, "commentDialog")
            }
        })
    }

    /**
     * 取消评论框
     */
    override fun dismissCommentDialog() {
        // Also runs from onDestroy, so a dialog that is still open is closed when the activity
        // goes away.
        commentDialog?.dismiss()
        commentDialog?.clearContent()
    }

    /**
     * 显示底部BottomBar
     */
    override fun showBottomBar() {
        // The isShown guard keeps the animation from replaying on a bar that is already visible.
        if (!detail_bottom.isShown) {
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in)
            detail_bottom?.startAnimation(animation)
            detail_bottom?.visibility = View.VISIBLE
        }
    }

    override fun stopRefreshing() {
        // Starts a refresh rather than stopping one, so the presenter gets an onRefresh load.
        comment_smartLayout.autoRefresh()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // The title bar set up in onCreate sends its clicks to this listener.
            R.id.common_left -> { // 关闭页面
                Monitor.instance().onEvent("commentpage_back")
                finish()
            }

            R.id.btn_pinglun -> { // 打开评论输入框
                replyTo("")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_detail)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, requireViewById<View>(R.id.content_ll))
        initCommonTitleBar("评论详情", this)
        // Injection runs after initCommonTitleBar and before initView reads the intent.
        ARouter.getInstance().inject(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissCommentDialog()
    }

    override fun showError(showErrorView: Boolean, errorStr: String?) {
        // The error view appears only when no comments have been loaded yet.
        showError(mRvAdapter.data.isEmpty())
        MyToast.show(mContext, errorStr)
        // A failed load-more rolls the page back, so the next request asks for the same page
        // again. For example, page 3 fails, page becomes 2, and the next load-more raises it to 3
        // again.
        if (mRvAdapter.isLoading) {
            page--
            mRvAdapter.loadMoreFail()
        }
    }

    override fun createPresenter(): CommentDetailPresenter {
        return CommentDetailPresenter(this)
    }

    override fun showComments(list: List<Comment>) {
        // Replaces the whole list, which suits a refresh of page 1.
        mRvAdapter.setNewData(list)
        mRvAdapter.setPageName(presenter.getPageName())
    }

    override fun showMoreComments(commentList: List<Comment>) {
        // Appends a later page below the rows already loaded.
        mRvAdapter.addData(commentList)
    }

    override fun replyTo(userName: String) {
        showCommentDialog(userName)
        // The bottom bar stays hidden while the dialog is open; the dialog's dismiss callback
        // shows it again.
        hideBottomBar()
    }

    override fun hideBottomBar() {
        if (detail_bottom.isShown) {
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out)
            detail_bottom?.startAnimation(animation)
            detail_bottom?.visibility = View.INVISIBLE
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int): Boolean {
        // Only the reply button inside a row reacts; the row's author becomes the reply target.
        if (view != null && view.id == R.id.comment_reply) {
            val comment = adapter.data[position] as Comment
            replyTo(comment.UserName)
        }
        return false
    }

    override fun stopLoading() {
        // Ends whichever spinner is active, the pull-to-refresh header or the load-more footer.
        if (comment_smartLayout.isRefreshing) {
            comment_smartLayout.finishRefresh()
        }
        if (mRvAdapter.isLoading) {
            mRvAdapter.loadMoreComplete()
        }
    }

    override fun showNoMore() {
        // Marks the list as ended. The toast appears only when more than 10 rows are loaded, so a
        // short thread ends quietly.
        mRvAdapter.loadMoreEnd(false)
        if (mRvAdapter.data.size > 10) {
            MyToast.show(mContext, "没有更多了")
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // A refresh always restarts at the first page.
        page = 1
        presenter.loadComments(replyId,page,zt.toString())
    }


    override fun onLoadMoreRequested() {
        // Raised before the request; showError lowers it again if the request fails.
        page++
        presenter.loadComments(replyId,page,zt.toString())
    }

    override fun handleError(cacheAndError: BaseBean) {
        // ErrorID.handleError runs first and the server message is shown as a toast after it.
        ErrorID.handleError(mContext, cacheAndError.ErrorID)
        MyToast.show(mContext, cacheAndError.message)
    }

    override fun updateLikeCount(zans: String, view: View) {
        // An empty count leaves the row unchanged. Otherwise the flipper moves to child 1, the
        // same liked state used in the header.
        if (!TextUtils.isEmpty(zans)) {
            val lv_Item_likes_count = view.requireViewById<TextView>(R.id.lv_Item_likes_count)
            lv_Item_likes_count.text = zans
            val comment_like_vf = view.requireViewById<ViewFlipper>(R.id.comment_like_vf)
            comment_like_vf.displayedChild = 1
        }
    }

    override fun showHeaderComment(comment: Comment?) {
        // Inflated and added only once; later calls reuse this view and only rebind its contents.
        if (headerView == null) {
            headerView = View.inflate(mContext, R.layout.item_comment, null)
            mRvAdapter.addHeaderView(headerView)
        }

        if (comment!=null){
            headerView?.visibility = View.VISIBLE
            headerView?.findViewById<TextView>(R.id.lv_Item_UserName)?.text = comment.UserName
            headerView?.findViewById<TextView>(R.id.lv_Item_Content)?.text = comment.Content
            headerView?.findViewById<TextView>(R.id.lv_Item_AddTime)?.text = DateUtil.getTimeAgo(comment.AddTime)
            headerView?.findViewById<View>(R.id.comment_reply)?.setOnClickListener { replyTo(comment.UserName) }
            val imageView: ImageView? = headerView?.findViewById(R.id.lv_Item_Img)
            CommonTools.loadImage(mContext, comment.avatar, imageView,
                    R.mipmap.icon_personal, R.mipmap.icon_personal, CircleTransform(mContext))

            // The liked state comes from local preferences, not from the server count.
            if (SharedPreferencesTools.isCommentZan(mContext, comment.ID)) { // 如果已经赞过
                headerView?.findViewById<ViewFlipper>(R.id.comment_like_vf)?.displayedChild = 1
                // If this device has liked the comment but the server still reports 0, the header
                // shows getCommentZanString(1) so the like is counted.
                if (comment.upvote == 0) { // 赞数为0的特殊情况
                    headerView?.findViewById<TextView>(R.id.lv_Item_likes_count)?.text = CommonTools.getCommentZanString(comment.upvote + 1)
                } else {
                    headerView?.findViewById<TextView>(R.id.lv_Item_likes_count)?.text = CommonTools.getCommentZanString(comment.upvote)
                }
            } else {
                headerView?.findViewById<ViewFlipper>(R.id.comment_like_vf)?.displayedChild = 0
                headerView?.findViewById<TextView>(R.id.lv_Item_likes_count)?.text = CommonTools.getCommentZanString(comment.upvote)
            }

            // 九宫格
            if (comment.imgs.size > 0) {
                CommentRvAdapter.bindImages(headerView?.findViewById<CommentNineGridLayout>(R.id.mNineGridLayout), comment)
                headerView?.findViewById<View>(R.id.mNineGridLayout)?.visibility = View.VISIBLE
            } else {
                headerView?.findViewById<View>(R.id.mNineGridLayout)?.visibility = View.GONE
            }
            // 位置
            if (!TextUtils.isEmpty(comment.address)) {
                headerView?.findViewById<TextView>(R.id.comment_location_tv)?.text = comment.address
                headerView?.findViewById<TextView>(R.id.comment_location_tv)?.visibility = View.VISIBLE
            } else {
                headerView?.findViewById<TextView>(R.id.comment_location_tv)?.visibility = View.GONE
            }
            // 精华评论
            if (comment.digest.toInt() == 1) {
                headerView?.findViewById<TextView>(R.id.comment_tag_tv)?.visibility = View.VISIBLE
            } else {
                headerView?.findViewById<TextView>(R.id.comment_tag_tv)?.visibility = View.GONE
            }

            headerView?.findViewById<View>(R.id.comment_like_layout)?.setOnClickListener(View.OnClickListener {
                // A comment this device has already liked ignores further taps.
                if (SharedPreferencesTools.isCommentZan(mContext, comment.ID)) {
                    return@OnClickListener
                }
                // The header's like layout is passed to the presenter so that updateLikeCount can
                // later update the count and flipper inside it.
                showCustomDialog("提交中...", false)
                val view = headerView!!.requireViewById<View>(R.id.comment_like_layout)
                presenter.likeComment(comment.NewsID, comment.ID, comment, view)
                Monitor.instance().onEvent("commentpage_like")
                Monitor.instance().onNewsPaperNetMonitorEvent(2, comment.NewsID, presenter.getPageName())
            })

        }else{
            // A null comment hides the header but keeps it attached, so a later call can show it
            // again.
            headerView?.visibility = View.GONE
        }
    }
}
