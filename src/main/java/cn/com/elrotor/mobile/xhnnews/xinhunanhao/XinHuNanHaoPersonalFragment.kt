/*
 * Shows one account's personal page: a header with name, avatar, works and fans counts, intro and
 * description, two follow switchers, and a ViewPager of content tabs under a collapsing app bar
 * whose toolbar fades in on scroll. onAttach reads the account id, name and avatar from the
 * arguments, and the view model is built with that id and mOnModelListener. When a load finishes,
 * the listener stores the data in mPersonalData and calls bindPersonalData, which posts each
 * header section to the UI thread and queries the follow state. mIsFocused and fansCount are
 * shared by the follow-state query, the follow toggle and updateFocusState, and a login event
 * re-runs the follow query.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment
import cn.com.elrotor.mobile.base.util.lifecycleOwner
import cn.com.elrotor.mobile.common.api.zimeitihao.XinHuNanHaoPersonalPageData
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterfaceInstance
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.BackEvent
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.FragmentXhnhPersonalBinding
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.personalpage.XHNHPersonalPageAdapter
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.personalpage.XHNHPersonalViewModel

import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.google.android.material.appbar.AppBarLayout
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker

import kotlin.math.abs

import kotlinx.coroutines.launch

class XinHuNanHaoPersonalFragment : MvvmFragment<FragmentXhnhPersonalBinding, XHNHPersonalViewModel, XinHuNanHaoPersonalPageData>(), View.OnClickListener {
    /**
     * Last known fans count. It is taken from the server string only when that string is numeric,
     * and follow toggles move it by one, so it stays 0 if the server never sends a number.
     */
    private var fansCount: Int = 0
    /**
     * Written only through setFocusedState; focusClick reads it to choose between sending 1
     * (follow) and 0 (unfollow).
     */
    var mIsFocused = false
    /**
     * Keeps "-1" until onAttach finds an argument; it is used for the view model, the follow
     * requests and both page adapters.
     */
    var accountId: String = "-1"
    /**
     * Shown as the title before page data arrives, and sent as the first argument of each follow
     * request.
     */
    var accountName: String = "晨星网友"
    /**
     * An empty value makes bindTitleAndAvatar skip the early avatar load.
     */
    var avatar: String = ""

    // 头像加载时使用的颜色，暗黑模式下为 surface 色
    private var mSolidBgColor: Int = -1

    // 传给分页适配器的第二个参数
    private var typeId: String = "-1"

    override fun getFragmentTag(): String {
        return "XinHuNanHaoPersonalFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_xhnh_personal
    }

    /**
     * Uses accountId as it stands when this is called, and hands over the listener whose
     * onLoadFinish drives all header binding.
     */
    override fun createViewModel(): XHNHPersonalViewModel {
        return XHNHPersonalViewModel(accountId, mOnModelListener)
    }

    /**
     * 检查关注状态（后台查询是否已关注）
     */
    fun isFocus() {
        if (!SharedPreferencesTools.isLogin()) {
            return
        }
        // Runs in the coroutine scope of the lifecycle owner found from the context; if no owner
        // is found, the query is skipped silently.
        requireContext().lifecycleOwner()?.lifecycleScope?.launch {
            when (val response = ZimeitiHaoInterfaceInstance.getInstance().getFocusState(
                    ComposeBaseApplication.instance!!.getAppId(),
                accountId, SharedPreferencesTools.getUserInfo("uid")
            )) {
                is NetworkResponse.Success -> {
                    // Only a focusState of 1 counts as followed; null data or any other value
                    // calls setFocusedState(false), which resets both switchers without moving the
                    // fans count.
                    val isFocusedValue = response.body.data
                    val isFocused = isFocusedValue?.focusState == 1
                    setFocusedState(isFocused)
                }
                is NetworkResponse.ApiError -> {
                    // API错误，保持默认未关注状态，不提示用户
                }
                is NetworkResponse.NetworkError -> {
                    // 网络错误，保持默认未关注状态，不提示用户
                }
                is NetworkResponse.UnknownError -> {
                    // 未知错误，保持默认未关注状态，不提示用户
                }
                // A null response leaves the state untouched, like the error branches.
                null -> {}
            }
        }
    }

    /**
     * 设置关注状态（提取公共逻辑）
     */
    fun setFocusedState(isFocused: Boolean, moveCount: Boolean = false) {
        // The flag changes at once on the calling thread, while the view update is posted; with no
        // activity attached, the flag changes but the switchers do not.
        mIsFocused = isFocused
        activity?.runOnUiThread {
            updateFocusState(isFocused, moveCount)
        }
    }

    /**
     * 切换关注/取消关注（1=关注，0=取消关注）
     */
    fun focusClick() {
        if (SharedPreferencesTools.isLogin()) {
            lifecycleScope.launch {
                ComposeBaseApplication.instance!!.getAppId()
                // Captured before the suspending request, so the result is applied relative to the
                // state the request was sent from.
                val wasFocused = mIsFocused
                // Example: when mIsFocused is true, the request carries 0 (unfollow), and on
                // success the page shows not-followed with fansCount reduced by one.
                val response = VocServiceLoader.load(IXinHuNanHaoService::class.java).focus(accountName, accountId, if (wasFocused) 0 else 1)
                // Either code being 1 is taken as success; otherwise nothing changes on screen.
                if (response.stateCode == 1|| response.oldStateCode == 1) {
                    // On success the displayed state and the cached focusStatus (kept only once
                    // page data has loaded) become the opposite of the one the request was sent from.
                    if (::mPersonalData.isInitialized) {
                        mPersonalData.focusStatus = if (wasFocused) "0" else "1"
                    }
                    // moveCount is true here, so updateFocusState also moves the displayed fans
                    // count by one.
                    setFocusedState(!wasFocused, true)
                }
            }
        } else {
            // The follow action is not retried after login; the later LoginEvent only re-queries
            // the follow state through isFocus.
            loginService.login(context)
        }
    }


    /**
     * 登录事件
     */
    @Subscribe
    fun onLoginEvent(loginEvent: LoginEvent) {
        // Logout events are ignored, so the switchers keep whatever state they last showed.
        if (loginEvent.isLogin) { //登录成功
            isFocus()

        }
    }

    /**
     * List results are ignored here; page data reaches the view through mOnModelListener instead.
     */
    override fun onNetworkResponded(
        list: java.util.ArrayList<XinHuNanHaoPersonalPageData>?,
        success: Boolean
    ) {
    }

    /**
     * Loaded once, when the fragment is constructed.
     */
    @JvmField
    val loginService: ILoginService = VocServiceLoader.load(ILoginService::class.java)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each argument falls back to the same default as its field when the arguments or the key
        // are missing.
        accountId = arguments?.getString("accountId", "-1") ?: "-1"
        accountName = arguments?.getString("accountName", "晨星网友") ?: "晨星网友"
        avatar = arguments?.getString("avatar", "") ?: ""
    }


    override fun onViewCreated() {
        viewDataBinding.btnBack.setOnClickListener(this)

        val ctx = requireContext()
        // Everything in this branch runs only in dark mode; in light mode the views keep their
        // layout colors and mSolidBgColor stays -1.
        if (XhnAppearance.isDarkMode(ctx, ComposeBaseApplication.appearanceMode)) {
            val bg = ctx.getColor(R.color.xhn_focus_background)
            val surface = ctx.getColor(R.color.xhn_focus_surface)
            val textPrimary = ctx.getColor(R.color.xhn_focus_text_primary)
            val textSecondary = ctx.getColor(R.color.xhn_focus_text_secondary)
            val divider = ctx.getColor(R.color.xhn_focus_divider)
            val iconColor = ctx.getColor(R.color.xhn_focus_icon)

            // 根容器 & ViewPager 背景
            viewDataBinding.root.setBackgroundColor(bg)
            viewDataBinding.mViewPager.setBackgroundColor(bg)

            // mutate() lets the color change without altering other users of the same drawable
            // state; the cast assumes the layout gives focusLayout a GradientDrawable background.
            val followBg = viewDataBinding.focusLayout.background.mutate()
            (followBg as GradientDrawable).setColor(surface)

            // 分隔线
            viewDataBinding.divider.setBackgroundColor(divider)

            // Tab 栏 / Toolbar 背景
            viewDataBinding.tabBar.setBackgroundColor(surface)
            viewDataBinding.tabContainer.setBackgroundColor(surface)
            viewDataBinding.toolbar.setBackgroundColor(surface)

            // CollapsingToolbar 折叠态颜色
            viewDataBinding.collapsingToolbar.setContentScrimColor(surface)

            // 顶部背景图暗色遮罩
            viewDataBinding.ivBackground.setColorFilter(Color.argb(0xA0, 0x00, 0x00, 0x00))

            // 文字颜色
            viewDataBinding.tvName.setTextColor(textPrimary)
            viewDataBinding.tvToolbarName.setTextColor(textPrimary)
            viewDataBinding.tvWorksCount.setTextColor(textPrimary)
            viewDataBinding.tvFansCount.setTextColor(textPrimary)
            viewDataBinding.tvIntro.setTextColor(textSecondary)
            viewDataBinding.tvIntro.setExpandActionColor(textSecondary)
            viewDataBinding.tvDescription.setTextColor(textSecondary)

            // 返回与分享图标
            viewDataBinding.btnBack.setColorFilter(iconColor)
            viewDataBinding.btnShare.setColorFilter(iconColor)

            // 关注按钮图标
            val validText = (viewDataBinding.focusSwitcher.getChildAt(1) as ImageView)
            validText.setColorFilter(textSecondary)
            val invalidText = (viewDataBinding.toolbarFocusSwitcher.getChildAt(1) as ImageView)
            invalidText.setColorFilter(textSecondary)

            // TabLayout 选中/未选中颜色
            viewDataBinding.tabLayout.configTabLayoutConfig {
                tabSelectColor = textPrimary
                tabDeselectColor = textSecondary
            }

            // 供头像加载使用
            mSolidBgColor = surface
        }

        // Runs on every inset dispatch and returns the insets unconsumed, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewDataBinding.root) { v, insets ->
            applyWindowInsets(v, insets)
            insets
        }

        // Registers the @Subscribe handler onLoginEvent; onDestroy unregisters it.
        bindRxBus()
        // Runs after the dark-mode branch so that the first avatar load already uses the surface
        // color.
        initViews()
    }

    /**
     * 窗口 insets 适配：底部 + 顶部 padding + toolbar 高度。
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat) {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Root top padding is forced to 0 because the toolbar takes the status-bar inset itself;
        // the bottom padding keeps content above the navigation bar.
        v.setPadding(v.paddingLeft, 0, v.paddingRight, systemBars.bottom)

        // 顶部 inset + toolbar 固定高度
        val params = viewDataBinding.toolbar.layoutParams
        if (params != null) {
            // Example: if x45 resolves to 120 px and the top inset is 72 px, the toolbar becomes
            // 192 px tall with 72 px of top padding, so its content sits below the status bar.
            params.height = resources.getDimensionPixelSize(R.dimen.x45) + systemBars.top
            viewDataBinding.toolbar.layoutParams = params
            viewDataBinding.toolbar.setPadding(viewDataBinding.toolbar.paddingLeft, systemBars.top, viewDataBinding.toolbar.paddingRight, viewDataBinding.toolbar.paddingBottom)
        }
    }

    /**
     * 加载背景（URL 或占位图）
     */
    fun loadBackgroundUrl(url: String) {
        // Posts to the UI thread because bindPersonalData may be called off it.
        activity?.runOnUiThread {
            loadBackground(url)
        }
    }

    private fun loadBackground(url: String) {
        // The same drawable is passed for both placeholder arguments.
        CommonTools.loadImage(
            context, url, viewDataBinding.ivBackground,
            R.mipmap.persoanl_home_bg, R.mipmap.persoanl_home_bg
        )
    }


    /**
     * 标题栏实时渐变（随滚动距离线性插值）
     */
    private fun initAppBar() {
        viewDataBinding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandableAppBar)
        // A transparent expanded title hides the collapsing toolbar's own title; the name is shown
        // by tvName and toolbarContent instead.
        viewDataBinding.collapsingToolbar.setExpandedTitleColor(resources.getColor(android.R.color.transparent))



        // 初始时标题栏背景与标题内容透明
        viewDataBinding.toolbar.background?.mutate()?.alpha = 0
        viewDataBinding.toolbarContent.alpha = 0f


        viewDataBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // 根据滚动距离动态调整 tabs 高度。
        // verticalOffset 是负值，-verticalOffset 是已滚动的距离。
        val tabParams = viewDataBinding.tabContainer.layoutParams as LinearLayout.LayoutParams
        val scrollRange = appBarLayout.totalScrollRange
        val toolbarContentHeight = resources.getDimension(R.dimen.x55).toInt()

        // A range of 0 would divide by zero, so the height is left as it was.
        if (scrollRange > 0) {
            // The multiplication comes before the division to keep integer precision. Example:
            // with x55 at 110 px, a range of 400 and an offset of -200, 110 * 200 / 400 = 55 px,
            // plus x10; the height grows linearly from x10 when expanded to x55 + x10 when
            // collapsed.
            tabParams.height = toolbarContentHeight * -verticalOffset / scrollRange +
                resources.getDimension(R.dimen.x10).toInt()
        }
        // Assigning the params back makes the container lay out again with the new height.
        viewDataBinding.tabContainer.layoutParams = tabParams

        // 标题栏背景透明度 + 标题内容渐入
        if (scrollRange > 0) {
            // Example: an offset of -300 with a range of 400 gives 0.75, which becomes 0.5 after
            // adjustment, so the background alpha is 127 and the content alpha is 0.5.
            val progress = abs(verticalOffset).toFloat() / scrollRange
            // 从 50% 滚动开始才触发，进度在 [50%, 100%] → [0, 1]
            val adjustedProgress = if (progress > 0.5f) {
                (progress - 0.5f) / 0.5f
            } else {
                0f
            }

            viewDataBinding.toolbar.background?.mutate()?.alpha = (255 * adjustedProgress).toInt()
            viewDataBinding.toolbarContent.alpha = adjustedProgress
        }
    }

    /**
     * 初始化视图
     */
    private fun initViews() {

        // The isBenShiPin flag hides both follow switchers; the !! throws if the application
        // instance is null.
        viewDataBinding.focusSwitcher.visibility = if (ComposeBaseApplication.instance?.resources?.getBoolean(R.bool.isBenShiPin)!!) View.GONE else View.VISIBLE
        viewDataBinding.toolbarFocusSwitcher.visibility = if (ComposeBaseApplication.instance?.resources?.getBoolean(R.bool.isBenShiPin)!!) View.GONE else View.VISIBLE

        // 关注按钮
        viewDataBinding.focusSwitcher.setOnClickListener { onFocusButtonClick(it) }

        // 关注中按钮（取消关注）
        viewDataBinding.toolbarFocusSwitcher.setOnClickListener { onFollowButtonClick(it) }

        // 分享按钮
        viewDataBinding.btnShare.setOnClickListener { onShareClick(it) }
        // Called from onViewCreated on the main thread, so runOnUiThread runs the binding
        // immediately.
        activity?.runOnUiThread {
            bindTitleAndAvatar()


        }
        // The first adapter has no titles; bindTabs replaces it when the page data carries a
        // non-empty type list.
        val homePageAdapter = XHNHPersonalPageAdapter(accountId, typeId, childFragmentManager)
        viewDataBinding.mViewPager.offscreenPageLimit = 1
        ViewPager1Delegate.install(viewDataBinding.mViewPager, viewDataBinding.tabLayout)
        viewDataBinding.mViewPager.adapter = homePageAdapter
        initAppBar()
    }

    /**
     * 关注按钮点击事件（关注）
     */
    @QtDataInstrumented
    fun onFocusButtonClick(view: View) {
        focusClick()
        ClickTracker.trackViewOnClick(view)
    }

    /**
     * 关注中按钮点击事件（取消关注）
     */
    @QtDataInstrumented
    fun onFollowButtonClick(view: View) {
        focusClick()
        ClickTracker.trackViewOnClick(view)
    }
    /**
     * 分享按钮点击事件
     */
    @QtDataInstrumented
    fun onShareClick(v: View) {
        // Sharing is ignored until the page data has loaded.
        if (!::mPersonalData.isInitialized) return
        SPIInstance.shareService.share(context as Context,
            mPersonalData.shareTitle, mPersonalData.shareContent.toString(),
            mPersonalData.intro, mPersonalData.avatar) { null }
        // The monitor event is sent after the share call, using the loaded name and media id.
        SPIInstance.monitorService.onEvent("self-media_index_share",
            MonitorParams
            .create()
            .apply {
                put("title", mPersonalData.name)
                put("media_id", mPersonalData.mediaId)
            })
        ClickTracker.trackViewOnClick(v)
    }


    @QtDataInstrumented
    override fun onClick(v: View?) {
        // Only btnBack registers this fragment as its listener, but every click reaching here is
        // tracked, including a null view.
        when (v?.id) {
            R.id.btnBack ->
                //返回按钮
                RxBus.getDefault().post(BackEvent(0))
        }
        ClickTracker.trackViewOnClick(v)
    }

    /**
     * 用传入参数绑定标题和头像
     */
    private fun bindTitleAndAvatar() {

        // 绑定标题
        if (accountName.length > 0) {
            viewDataBinding.tvName.setText(accountName)
            viewDataBinding.tvToolbarName.setText(accountName)
        }

        // 绑定头像
        if (avatar.length > 0) {
            context?.let {
                // The last drawable argument differs from the one bindHeader passes.
                CommonTools.loadHeadImage(
                    it, avatar, viewDataBinding.ivAvatar,
                    R.mipmap.pc_default_head, R.drawable.icon_witness_head, mSolidBgColor
                )
                CommonTools.loadHeadImage(
                    it, avatar, viewDataBinding.ivToolbarAvatar,
                    R.mipmap.pc_default_head, R.drawable.icon_witness_head, mSolidBgColor
                )
            }

        }
    }


    /**
     * 绑定个人主页数据
     * @param data
     */
    fun bindPersonalData(data: XinHuNanHaoPersonalPageData) {
        // The binding variable is set on the calling thread, while the other sections are posted
        // one by one; description, intro and tabs are bound only when they are non-empty.
        viewDataBinding.setPersonalData(data)
        data.background?.let {
            loadBackgroundUrl(it)
        }
        // The follow state is re-queried on every page load, so a fresh page reflects the server's
        // state.
        isFocus()

        activity?.runOnUiThread {
            bindHeader(data)
        }

        data.description?.let { if (it.isNotEmpty()) {
            activity?.runOnUiThread {
                bindDescription(data)
            }
        } }

        data.intro?.let { if (it.isNotEmpty()) {
            activity?.runOnUiThread {
                bindIntro(data)
            }
        } }

        data.typeList?.let { if (it.isNotEmpty()) {
            activity?.runOnUiThread {
                bindTabs(data)
            }
        } }
    }

    private fun bindHeader(data: XinHuNanHaoPersonalPageData) {
        // A null name keeps the title set from the arguments.
        data.name?.let {
            viewDataBinding.tvName.setText(data.name)
            viewDataBinding.tvToolbarName.setText(data.name)
        }

        data.avatar?.let { avatar ->
            context?.let {
                CommonTools.loadHeadImage(
                    it, avatar, viewDataBinding.ivToolbarAvatar,
                    R.mipmap.pc_default_head, R.mipmap.pc_default_head, mSolidBgColor
                )
                CommonTools.loadHeadImage(
                    it, avatar, viewDataBinding.ivAvatar,
                    R.mipmap.pc_default_head, R.mipmap.pc_default_head, mSolidBgColor
                )
            }
        }

        data.worksCount?.let {
            // A non-numeric count leaves the works text as the layout set it.
            if (Tools.isNumeric(it)) {
                viewDataBinding.tvWorksCount.setText("作品数：" + Tools.formatCount(it.toInt()))
            }
        }

        data.fansCount?.let {
            if (Tools.isNumeric(it)) {
                // A non-numeric value keeps the previous fansCount, yet the text below is still
                // rewritten; with "abc" and a previous value of 0, the count shows formatCount(0).
                this.fansCount = it.toInt()
            }
            viewDataBinding.tvFansCount.setText("粉丝数：" + Tools.formatCount(this.fansCount))
        }
    }

    private fun bindIntro(data: XinHuNanHaoPersonalPageData) {
        // Only called after bindPersonalData has checked that intro is non-null and non-empty.
        viewDataBinding.tvIntro.setOriginalText(data.intro!!)
    }

    private fun bindDescription(data: XinHuNanHaoPersonalPageData) {
        viewDataBinding.tvDescription.visibility = View.VISIBLE
        viewDataBinding.tvDescription.text = data.description
    }

    private fun bindTabs(data: XinHuNanHaoPersonalPageData) {
        viewDataBinding.tabBar.visibility = View.VISIBLE
        val titles = ArrayList<String>()
        data.typeList!!.forEachIndexed { i, it ->
            it.id?.let { id -> titles.add(id) }
            val dslTab =
                View.inflate(context, R.layout.item_xhnh_home_tablayout_view, null) as TextView
            dslTab.text = data.typeList!![i].name
            viewDataBinding.tabLayout.addView(dslTab)
        }

        viewDataBinding.tabBar.visibility = View.VISIBLE
        val homePageAdapter =
            XHNHPersonalPageAdapter(accountId, typeId, childFragmentManager, titles)
        // The limit equals the number of types, so every tab page is kept alive once it has been
        // created.
        viewDataBinding.mViewPager.offscreenPageLimit = data.typeList!!.size
        // The delegate is installed again so the tab layout follows the new adapter.
        ViewPager1Delegate.install(viewDataBinding.mViewPager, viewDataBinding.tabLayout)
        viewDataBinding.mViewPager.adapter = homePageAdapter
        initAppBar()
    }

    /**
     * 更新关注状态（切换 ViewAnimator 的 displayedChild）
     */
    private fun updateFocusState(isFocused: Boolean, moveCount: Boolean) {

        // Child 0 shows not-followed and child 1 shows followed, in both switchers.
        viewDataBinding.focusSwitcher.displayedChild = if (isFocused) 1 else 0
        viewDataBinding.toolbarFocusSwitcher.displayedChild = if (isFocused) 1 else 0

        // The follow-state check keeps the server's count; following or unfollowing moves it by
        // one. The decrement never takes it below 0.
        if (!moveCount) return
        if (isFocused) {
            fansCount++
        } else {
            if (fansCount > 0) fansCount--
        }
        // The text is rewritten only when the count has moved; the server's text set in bindHeader
        // is left alone otherwise.
        viewDataBinding.tvFansCount.text = "粉丝数：" + Tools.formatCount(fansCount)
    }

    /**
     * Assigned only in onLoadFinish; onShareClick and focusClick check isInitialized before
     * touching it.
     */
    lateinit var mPersonalData: XinHuNanHaoPersonalPageData

    var mOnModelListener: IBaseModelListener<XinHuNanHaoPersonalPageData> = object : IBaseModelListener<XinHuNanHaoPersonalPageData> {

        override fun onLoadFinish(
            model: MvvmBaseModel<*, *>?,
            pageData: XinHuNanHaoPersonalPageData?,
            vararg pageResult: PagingResult
        ) {
            // A null pageData leaves the page on the argument-based header.
            pageData?.let {
                // Stored before binding so that share and follow see the same data the header
                // shows.
                mPersonalData = it
                bindPersonalData(it)
            }

        }

        override fun onLoadFail(
            model: MvvmBaseModel<*, *>?,
            responseState: VocBaseResponse?,
            vararg pageResult: PagingResult
        ) {

        }

    }


    /**
     * Pairs with the bindRxBus call in onViewCreated, so login events stop arriving once the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unBindRxBus()
    }

}
