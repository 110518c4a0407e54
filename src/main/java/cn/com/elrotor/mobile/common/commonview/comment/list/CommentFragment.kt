/*
 * Shows a refreshable, paged list of comments for one item, with a bottom input bar for posting
 * new ones. The base class calls createViewModel, which reads the fragment arguments into fields
 * and picks a mode number and id that select a keyed CommentListViewModel. onViewCreated then uses
 * those same fields to build the input bar, the list and the tips view, so it depends on
 * createViewModel having run first. onNetworkResponded rebuilds the adapter items on refresh, and
 * posts go through commentModel with addCommentCallBack, which refreshes the list when the server
 * reports success.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.commonview.comment.adapter.CommentAdapter
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel
import cn.com.elrotor.mobile.common.commonview.comment.pop.CommentListPopupDialog
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.databinding.CommentFragmentBinding
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent
import cn.com.elrotor.mobile.common.services.IZhengWuService
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

class CommentFragment : MvvmFragment<CommentFragmentBinding, CommentListViewModel, BaseViewModel>(),
    View.OnClickListener {
    /**
     * Loaded when the fragment is constructed, but used only by the isWz branch of
     * openCommentDialog.
     */
    private val zhengWuService = VocServiceLoader.load(IZhengWuService::class.java)
    private lateinit var commentAdapter: CommentAdapter
    private var editorViewModel: EditorViewModel? = null
    private val commentModel = CommentModel(0)
    private var subjectId = 0 //专题id
    private var isTopic = false
    /**
     * -1 means no padding was supplied; initTipsView applies this value only when it is above -1.
     */
    private var tipsPaddingValue = -1
    private var showTop = true
    private var showBottomRight = true
    private var dataId = ""
    private var type = "0"
    private var isWz = false //是否是政务集团
    private var isXw = false
    private var wzId = ""
    private var url = ""
    private var title = ""
    private var isNews = ""
    private var newsId = ""
    private var classId = ""
    private var replyId = ""
    private var extraText = ""
    private var replyUsername = ""
    /**
     * Only the value 1 lets the input bar invite a comment and lets openCommentDialog open
     * anything; any other value shows the closed text and tapping does nothing.
     */
    private var replyFlag = 1 //评论开关

    //是否加入默认的评论空页面文字距离
    private var addDefaultPadding = false
    /**
     * A non-empty uid switches the whole screen into user mode: mode number 7, no bottom bar, a
     * different empty-state image, eligibility for the dark theme, and a retry that refreshes
     * instead of opening the composer.
     */
    private var uid = "" // 有值为分他人评论

    private val fragmentTag = "comment_fragment"

    /**
     * Shared by both posting paths in openCommentDialog. It refreshes when either stateCode or
     * oldStateCode equals 1, shows the server message in every case, and always closes the submit
     * dialog that onSend opened.
     */
    private var addCommentCallBack =
        object : BaseCallbackInterface<VocBaseResponse> {
            override fun onSuccess(value: VocBaseResponse) {
                if (value.stateCode == 1 || value.oldStateCode == 1) {
                    viewModel.refresh()
                }
                MyToast.show(value.message)
            }

            override fun onFailure(cacheAndError: VocBaseResponse) {
                showError(cacheAndError)
            }

            override fun onFinish() {
                dismissCustomDialog()
            }
        }

    private fun initTipsView() {
        // The first tips action always refreshes. The second opens the plain composer unless uid
        // is set; in uid mode there is no input bar, so it refreshes instead.
        initTips(viewDataBinding.commentSmartLayout, {
            viewModel.refresh()
        }, {
                if (uid.isNullOrEmpty()) {
                    openComment(false)
                } else {
                    viewModel.refresh()
                }
            })
        // Example: isAddDefaultPadding true with tipsPaddingValue 40 pads top and bottom by 40.
        // With the value still -1, only the bottom gets the x200 dimension. With
        // isAddDefaultPadding false, the padding is left unchanged.
        if (addDefaultPadding && tipsPaddingValue > -1) {
            tips.setPaddingTop(tipsPaddingValue)
            tips.setPaddingBottom(tipsPaddingValue)
        } else if (addDefaultPadding) {
            tips.setPaddingBottom(requireContext().resources.getDimensionPixelOffset(R.dimen.x200))
        }
    }

    private fun readArguments() {
        isWz = arguments?.getBoolean("isWZ") ?: false
        isXw = arguments?.getBoolean("isXW") ?: false
        wzId = arguments?.getString("wz_id") ?: ""
        isTopic = arguments?.getBoolean("isTopic") ?: false
        addDefaultPadding = arguments?.getBoolean("isAddDefaultPadding") ?: false
        // The explicit -1 default keeps the sentinel when the key is absent; a plain getInt would
        // return 0, which is a valid padding.
        tipsPaddingValue = arguments?.getInt("tipsPaddingValue", -1) ?: -1
        showTop = arguments?.getBoolean("isShowTop") ?: true
        showBottomRight = arguments?.getBoolean("isShowBottomRight") ?: true
        subjectId = arguments?.getInt("zt") ?: 0
        // A missing is_reply key defaults to 1, so commenting stays open unless the caller passes
        // another value.
        replyFlag = arguments?.getInt("is_reply", 1) ?: 1
        dataId = arguments?.getString("did") ?: ""
        type = arguments?.getString("type") ?: ""
        url = arguments?.getString("url") ?: ""
        title = arguments?.getString("title") ?: ""
        isNews = arguments?.getString("isNews") ?: ""
        newsId = arguments?.getString("news_id") ?: ""
        replyId = arguments?.getString("reply_id") ?: ""
        replyUsername = arguments?.getString("reply_username") ?: ""
        classId = arguments?.getString("class_id") ?: ""
        uid = arguments?.getString("uid") ?: ""
    }

    private fun setupList() {
        // Topics lose pull-to-refresh but keep load-more.
        if (isTopic) {
            viewDataBinding.commentSmartLayout.setEnableRefresh(false)
        }
        viewDataBinding.commentSmartLayout.setEnableFooterFollowWhenNoMoreData(true) //是否在列表底部显示没有更多数据

        // 设置头部刷新样式
        val header = ClassicsHeader(context, null)
        val smartLayout = viewDataBinding.commentSmartLayout
        smartLayout.setRefreshHeader(header)
        smartLayout.setRefreshFooter(ClassicsFooter(context))

        if (usesCustomTheme()) {
            val bgColor = requireContext().getColor(R.color.xhn_my_comment_background)
            val secondary = requireContext().getColor(R.color.xhn_my_comment_text_secondary)

            viewDataBinding.rootLayout.setBackgroundColor(bgColor)
            viewDataBinding.tvTitle.setBackgroundColor(bgColor)
            viewDataBinding.tvTitle.setTextColor(
                requireContext().getColor(R.color.xhn_my_comment_text_primary)
            )
            viewDataBinding.tvTitleLine.setBackgroundColor(
                requireContext().getColor(R.color.xhn_my_comment_divider)
            )
            viewDataBinding.commentBottomLine.setBackgroundColor(
                requireContext().getColor(R.color.xhn_my_comment_divider)
            )
            smartLayout.setBackgroundColor(bgColor)
            header.setBackgroundColor(bgColor)
            header.setPrimaryColor(bgColor).setAccentColor(secondary)

            // 底部加载样式在布局完成后才可获取
            smartLayout.post {
                // The safe cast leaves the footer unstyled if it is not a ClassicsFooter.
                val footer = smartLayout.refreshFooter as? ClassicsFooter
                if (footer != null) {
                    footer.setBackgroundColor(bgColor)
                    footer.setPrimaryColor(bgColor).setAccentColor(secondary)
                }
            }
        }

        commentAdapter =
            CommentAdapter(replyFlag, isWz, wzId, uid, parentFragment is CommentListPopupDialog)
        viewDataBinding.commentRecyclerView.setHasFixedSize(true)
        viewDataBinding.commentRecyclerView.layoutManager = LinearLayoutManager(context)
        viewDataBinding.commentRecyclerView.adapter = commentAdapter
        // Once the view status reports NO_MORE_DATA, this only ends the load-more animation so the
        // footer does not keep spinning.
        viewDataBinding.commentSmartLayout.setOnLoadMoreListener { _ ->
            if (viewModel?.viewStatusLiveData?.value != ViewStatus.NO_MORE_DATA) {
                viewModel.loadNextPage()
            } else {
                viewDataBinding.commentSmartLayout.finishLoadMore()
            }
        }
    }

    private fun setupInputBar() {
        val binding = viewDataBinding
        // Selects the switcher's second child.
        binding.bottomBar.rightSwitcher.displayedChild = 1
        binding.bottomBar.iconButton.setOnClickListener(this)
        binding.bottomBar.commentInput.setOnClickListener(this)
        binding.bottomBar.extraButton.setOnClickListener(this)

        if (usesCustomTheme()) {
            val iconColor = requireContext().getColor(R.color.xhn_my_comment_icon)
            binding.bottomBar.inputBar.setBackgroundColor(
                requireContext().getColor(R.color.xhn_my_comment_surface)
            )
            binding.bottomBar.inputBackground.setBackgroundResource(R.drawable.item_news_comment_black)
            binding.bottomBar.commentInput.setTextColor(
                requireContext().getColor(R.color.xhn_my_comment_text_secondary)
            )
            binding.bottomBar.iconText.setTextColor(iconColor)
            binding.bottomBar.iconButton.setColorFilter(iconColor)
            binding.bottomBar.iconImage.setColorFilter(iconColor)
        }

        // The title row appears only when this is not a topic and isShowTop was not turned off.
        if (!isTopic && showTop) {
            viewDataBinding.tvTitle.visibility = View.VISIBLE
            viewDataBinding.tvTitleLine.visibility = View.VISIBLE
            viewDataBinding.tvTitle.text = title
        } else {
            viewDataBinding.tvTitle.visibility = View.GONE
            viewDataBinding.tvTitleLine.visibility = View.GONE
        }

        if (!isTopic) {
            viewDataBinding.bottomBar.inputBar.visibility = View.VISIBLE
            if (replyFlag == 1) {
                viewDataBinding.bottomBar.commentInput.setText(R.string.say_something_text)
            } else {
                viewDataBinding.bottomBar.commentInput.setText(R.string.comment_close_text)
            }
        } else {
            viewDataBinding.bottomBar.inputBar.visibility = View.GONE
        }

        if (showBottomRight) {
            viewDataBinding.bottomBar.rightSwitcher.visibility = View.VISIBLE
        } else {
            viewDataBinding.bottomBar.rightSwitcher.visibility = View.GONE
        }

        // Applied last, so uid mode hides the whole bottom bar whatever the earlier checks set.
        if (uid.isNotEmpty()) {
            viewDataBinding.bottomBar.root.visibility = View.GONE
        }
    }

    /**
     * Example: isWz true with wz_id "88" gives what=2, id "88" and key "2-88"; a non-empty uid
     * then changes what to 7 but keeps the id, giving "7-88". The key is passed to
     * ViewModelProvider.get, so a stored instance under that key is reused and the factory runs
     * only when none exists. The factory ignores modelClass and always builds from this bundle.
     */
    override fun createViewModel(): CommentListViewModel {
        readArguments()
        var id = newsId
        var what = 0

        // The first matching flag wins, in the order isTopic, isWz, isXw; otherwise what stays 0
        // with newsId.
        if (isTopic) {
            what = 1
        } else if (isWz) {
            what = 2
            id = wzId
        } else if (isXw) {
            what = 6
        }

        if (uid.isNotEmpty()) {
            what = 7
        }

        val key = "$what-$id"
        val bundle = Bundle()
        bundle.putString("id", id)
        bundle.putInt("what", what)
        bundle.putString("type", type)
        bundle.putBoolean("need_top_line", false)
        bundle.putString("uid", uid)
        return ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return CommentListViewModel(bundle) as T
                }
            }).get(key, CommentListViewModel::class.java)
    }

    /**
     * Both parts must hold: uid mode, a CommentActivity host or a popup parent, and dark mode
     * reported by XhnAppearance. A popup in light mode, for example, returns false.
     */
    fun usesCustomTheme(): Boolean {
        return (uid.isNotEmpty() ||
                activity is CommentActivity ||
                parentFragment is CommentListPopupDialog) &&
            XhnAppearance.isDarkMode(requireContext(), ComposeBaseApplication.appearanceMode)
    }

    /**
     * Delivered through the bus registration made in onViewCreated and removed in onDestroy.
     */
    @Subscribe
    fun onPublishEvent(event: PublishEvent) {
        //发表新闻
        if (event.shouldRefresh()) {
            viewModel.refresh()
        }
    }

    override fun getFragmentTag(): String = fragmentTag

    override fun getLayoutId() = R.layout.comment_fragment

    override fun getTipsEmptyResource(): Int {
        if (uid.isNotEmpty()) {
            return R.mipmap.tips_no_comment_user
        }
        return R.mipmap.tips_no_comment
    }

    fun showError(cacheAndError: VocBaseResponse) {
        // Skips both messages when a late callback arrives after the fragment has been detached.
        if (context != null) {
            CommentModel.showMessage(requireContext(), cacheAndError.errorID)
            MyToast.show(context, cacheAndError.message)
        }
    }

    /**
     * gifClick opens the composer with its emoji panel already showing. The login check guards
     * only the non-isWz path; the isWz path hands wzId, url and title to zhengWuService without
     * checking login here.
     */
    fun openCommentDialog(gifClick: Boolean) {
        if (replyFlag == 1) {
            if (!isWz) {
                //专题和稿件走原评论逻辑
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录")
                    VocServiceLoader.load(ILoginService::class.java).gotoLogin(context)
                    return
                }
                CommentDialogV2.show(context, showEmojiPanel = gifClick, callback = object : IEmojiCommentCallback {
                    override fun onSend(content: String, gif: String) {
                        showCustomDialog(R.string.submit)
                        // The isXw path posts with type and records no event; the other path posts
                        // with the subject id and the gif, then records news_comment_publish with
                        // news_id and class_id.
                        if (isXw) {
                            //小微
                            commentModel.addXwComment(newsId, content, type, addCommentCallBack)
                        } else {
                            commentModel.addComment(
                                newsId,
                                content,
                                subjectId.toString(),
                                gif,
                                addCommentCallBack
                            )
                            SPIInstance.getMonitorService().trackEvent(
                                "news_comment_publish",
                                MonitorParams.create().apply {
                                    put("news_id", newsId)
                                    put("class_id", classId)
                                }
                            )
                        }
                    }

                    // Closing the composer needs no action here.
                    override fun dismiss() {
                    }
                })
            } else {
                //调用政务集团评论功能
                zhengWuService.showCommentDialog(wzId, url, title)
            }
        }
    }

    /**
     * Topics skip openCommentDialog and its replyFlag and login checks, and hand newsId, url and
     * title to the common service. That path needs a current foreground activity.
     */
    fun openComment(gifClick: Boolean) {
        if (!isTopic) {
            openCommentDialog(gifClick)
        } else {
            SPIInstance.commonService.openTopicComment(
                ForegroundManager.getCurrentActivity()!!,
                newsId,
                url,
                title
            )
        }
    }

    /**
     * iv_biaoqing opens the composer with the emoji panel, btn_pinglun opens it without, and
     * btn_to_detail records an event and finishes the host activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_biaoqing -> {
                openComment(true)
            }
            R.id.btn_pinglun -> {
                openComment(false)
            }
            R.id.btn_to_detail -> {
                SPIInstance.getMonitorService().onEvent("commentpage_mainbody")
                activity?.finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with bindRxBus in onViewCreated so PublishEvent stops arriving after destruction.
        unBindRxBus()
    }

    override fun onNetworkResponded(list: ArrayList<BaseViewModel>?, isRefresh: Boolean) {
        // Only a refresh replaces the adapter's items, with the editor item first when one is set
        // and then the new list; for other responses this method only stops the animations.
        if (isRefresh) {
            commentAdapter.mItems.clear()
            editorViewModel?.let {
                commentAdapter.mItems.add(it)
            }
            commentAdapter.mItems.addAll(list!!)
            commentAdapter.notifyDataSetChanged()
        }
        // Both finish calls run for every response, so whichever animation is active stops.
        viewDataBinding.commentSmartLayout.finishRefresh() //在完成时需要调用此方法来关闭刷新动画.
        viewDataBinding.commentSmartLayout.finishLoadMore()

        // The tip views may be absent from the current layout, in which case findViewById returns
        // null and let skips them. mutate() gives each view its own drawable state, so recolouring
        // does not affect other views that share the same background resource.
        if (usesCustomTheme()) {
            val bgColor = requireContext().getColor(R.color.xhn_my_comment_surface)
            viewDataBinding.root.findViewById<TextView>(R.id.btn_reload)?.let {
                (it.background.mutate() as GradientDrawable).setColor(bgColor)
            }
            viewDataBinding.root.findViewById<TextView>(R.id.iv_top_no_network)?.let {
                (it.background.mutate() as GradientDrawable).setColor(bgColor)
                it.setTextColor(
                    requireContext().getColor(R.color.xhn_my_comment_text_secondary)
                )
            }
        }
    }

    /**
     * setupList creates commentAdapter, which onNetworkResponded needs. The bus is bound last, so
     * refresh events arrive only after the list is ready.
     */
    override fun onViewCreated() {
        setupInputBar()
        setupList()
        initTipsView()
        bindRxBus()
    }
}
