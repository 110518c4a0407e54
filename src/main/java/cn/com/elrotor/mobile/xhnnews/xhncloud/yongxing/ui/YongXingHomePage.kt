/*
 * Fragment that shows a web page in an X5WebView below a top bar with search, avatar and
 * subscription buttons, plus an optional horizontal row of subscribed columns. onViewCreated wires
 * the views in a fixed order, then starts the page load and registers for RxBus events. Column
 * data comes from DingyueListModel: a refresh request reports back through callbackInterface, and
 * the row is rebuilt from what loadSubscribedColumns returns. Tapping a column or the subscription
 * icon posts a JumpNewsChannelEvent instead of navigating here.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewFlipper

import cn.com.elrotor.loginutil.LoginUtil
import cn.com.elrotor.loginutil.activity.xhncloud.PersonalCenterActivity
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.rxbus.event.JumpNewsChannelEvent
import cn.com.elrotor.mobile.base.rxbus.event.LoginEvent
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.tbswebview.X5WebView
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel
import cn.com.elrotor.mobile.xhnnews.web.javascript.JSObject
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.adapter.YongXingTabLayoutRvAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView

import java.util.ArrayList

/**
 * 雍兴栏目主页
 */
class YongXingHomePage : BaseFragment() {
	/**
	 * Assigned only when has_head_icon is true, so onLoginEvent checks isInitialized before using
	 * it.
	 */
	private lateinit var userHeadView: ImageView
	/**
	 * Created only when has_navigation_layout is true; refreshTabs needs it, and only that branch
	 * starts the column load whose callbacks call refreshTabs.
	 */
	private lateinit var tabAdapter: YongXingTabLayoutRvAdapter
	/**
	 * Page address from the fragment arguments, reused by pull-to-refresh and the retry listener;
	 * if it stays empty, nothing is loaded.
	 */
	private var url: String = ""
	private var dingyueList = ArrayList<Dingyue_list>()
	/**
	 * Result of refreshColumns; onFailure uses only its size to decide whether older columns can
	 * be shown.
	 */
	private var cachedDingyueList = ArrayList<Dingyue_list>()
	private val dingyueListModel = DingyueListModel()
	private val channelId = "10086"

	/**
	 * 获取栏目订阅列表
	 */
	private fun loadDingyueList() {
		showLoading(true)
		// The spinner shown here is hidden in the callback's onFinish.
		cachedDingyueList = dingyueListModel.refreshColumns(activity, callbackInterface)
	}

	/**
	 * 回调接口类
	 */
	private var callbackInterface: NoRefreshCallbackInterface<BaseBean> = object : NoRefreshCallbackInterface<BaseBean> {

		override fun onFailure(cacheAndError: BaseBean) {
			val errorMsg = cacheAndError.message
			MyToast.show(activity, errorMsg)
			// Example: the first load fails with no columns shown yet, but refreshColumns returned
			// 3; refreshTabs refills dingyueList, and if that yields columns, showError below gets
			// false instead of true.
			if (dingyueList.size == 0 && cachedDingyueList.size > 0) {
				//显示过期缓存数据
				refreshTabs()
			}
			// showError gets true only when no columns are shown after the step above.
			if (dingyueList.size == 0) {
				showError(true, errorMsg)
			} else {
				showError(false, errorMsg)
			}
		}

		override fun onSuccess(value: BaseBean) {
			refreshTabs()
		}

		override fun onFinish() {
			// Hides the spinner shown by loadDingyueList.
			hideLoading()
		}

		override fun onNoRefresh() {
			refreshTabs() //不需要刷新的情况使用缓存即可
		}
	}

	/**
	 * 加载web url
	 */
	private fun loadWebUrl() {
		// arguments must be set, otherwise the !! throws.
		url = arguments!!.getString("url", "")
		if (!TextUtils.isEmpty(url)) {
			view!!.findViewById<X5WebView>(R.id.webView).loadUrl(url)
			showLoading(true)
		}
	}

	/**
	 * 初始化下拉刷新布局
	 */
	private fun initRefreshLayout() {
		view!!.findViewById<SmartRefreshLayout>(R.id.web_page_smartLayout)
				?.setBackgroundColor(mContext.resources.getColor(R.color.refresh_bg_color))
		view!!.findViewById<SmartRefreshLayout>(R.id.web_page_smartLayout)?.n(false)
		view!!.findViewById<SmartRefreshLayout>(R.id.web_page_smartLayout)?.setOnRefreshListener { refreshlayout ->
			run {
				// Pull-to-refresh reloads the same url.
				view!!.findViewById<X5WebView>(R.id.webView).loadUrl(url)
			}
		}
	}

	/**
	 * 初始化栏目列表布局
	 */
	private fun initTabLayout() {
		if (resources.getBoolean(R.bool.has_navigation_layout)) {
			view!!.findViewById<LinearLayout>(R.id.navigation_layout).visibility = View.VISIBLE
			view!!.findViewById<RecyclerView>(R.id.tab_layout_rv).setHasFixedSize(true)
			view!!.findViewById<RecyclerView>(R.id.tab_layout_rv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
			tabAdapter = YongXingTabLayoutRvAdapter(R.layout.item_yongxing_tablayout_rv, ArrayList())
			tabAdapter.setOnItemClickListener { adapter, _, position ->
				run {
					// The tapped item's classid is sent as a string in a JumpNewsChannelEvent for
					// a subscriber elsewhere to handle.
					RxBus.getDefault().post(
						JumpNewsChannelEvent(
							(adapter.data[position] as Dingyue_list).classid.toString()
						)
					)
				}
			}
			view!!.findViewById<RecyclerView>(R.id.tab_layout_rv).adapter = tabAdapter
			// Loading starts only after tabAdapter exists, since every callback outcome except
			// onFinish ends in refreshTabs.
			loadDingyueList()
		}
	}

	/**
	 * 初始化webview
	 */
	@SuppressLint("ClickableViewAccessibility")
	private fun initWebView() {
		val jsObject = JSObject(view!!.findViewById<X5WebView>(R.id.webView))
		// Exposes jsObject to page scripts under the name vmobile.
		view!!.findViewById<X5WebView>(R.id.webView).addJavascriptInterface(jsObject, "vmobile")
		view!!.findViewById<X5WebView>(R.id.webView).requestFocus()
		view!!.findViewById<X5WebView>(R.id.webView).requestFocusFromTouch()
		view!!.findViewById<X5WebView>(R.id.webView).webViewClient = object : X5WebView.MyWebViewClient() {
			override fun onPageFinished(view: WebView?, url: String?) {
				super.onPageFinished(view, url)
				// Hides the spinner started in loadWebUrl.
				hideLoading()
				if (this@YongXingHomePage.view!!.findViewById<SmartRefreshLayout>(R.id.web_page_smartLayout).k()) {
					this@YongXingHomePage.view!!.findViewById<SmartRefreshLayout>(R.id.web_page_smartLayout).c()
				}
			}

			override fun onReceivedError(
				webView: WebView?,
				i: Int,
				description: String?,
				s1: String?
			) {
				super.onReceivedError(webView, i, description, s1)
				// Reports the load error through showError with true and the WebView's
				// description; the retry listener set in initView reloads url.
				showError(true, description)
			}
		}
	}

	/**
	 * 刷新栏目列表数据
	 */
	private fun refreshTabs() {
		// Rebuilds the list from loadSubscribedColumns, not from cachedDingyueList, and clears it
		// first so entries are not duplicated.
		dingyueList.clear()
		dingyueList.addAll(DingyueListModel.loadSubscribedColumns(activity))
		tabAdapter.b(dingyueList)
	}

	private fun initView() {
		// Retry from the tips layer reloads the current url.
		initTips(view!!.findViewById<SmartRefreshLayout>(R.id.web_page_smartLayout), object : DefaultTipsHelper.RefreshListener {
			override fun callRefresh() {
				view!!.findViewById<X5WebView>(R.id.webView).loadUrl(url)
			}
		})

		// AvatarOnTheLeft selects one of two top-bar layouts in the ViewFlipper, child 0 or child
		// 1, each with its own search and avatar views.
		if (resources.getBoolean(R.bool.AvatarOnTheLeft)) {
			view!!.findViewById<ViewFlipper>(R.id.top_bar_vf).displayedChild = 0
			view!!.findViewById<ImageView>(R.id.iv_search).setOnClickListener {
				ARouter.getInstance()
						.build("/xhnsearch/search")
						.navigation()
			}
			if (resources.getBoolean(R.bool.has_head_icon)) {//没有头像就不下载头像的控件
				// Looked up on contentView, which is the same layout that onCreateView returns as
				// view.
				userHeadView = contentView!!.findViewById(R.id.common_user_head_iv)
				userHeadView.visibility = View.VISIBLE
				userHeadView.setOnClickListener {
					mContext.startActivity(
							Intent(
									mContext,
									PersonalCenterActivity::class.java
							)
					)
				}
				LoginUtil.loadUserHead(mContext, userHeadView,Color.parseColor("#f3f3f3"))
			}
		} else {
			view!!.findViewById<ViewFlipper>(R.id.top_bar_vf).displayedChild = 1
			view!!.findViewById<ImageView>(R.id.iv_search_r).setOnClickListener {
				ARouter.getInstance()
						.build("/xhnsearch/search")
						.navigation()
			}
			if (resources.getBoolean(R.bool.has_head_icon)) {//没有头像就不下载头像的控件
				userHeadView = contentView!!.findViewById(R.id.common_user_head_iv_r)
				userHeadView.visibility = View.VISIBLE
				userHeadView.setOnClickListener {
					mContext.startActivity(
							Intent(
									mContext,
									PersonalCenterActivity::class.java
							)
					)
				}
				LoginUtil.loadUserHead(mContext, userHeadView,Color.parseColor("#f3f3f3"))
			}
		}
		view!!.findViewById<ImageView>(R.id.iv_dingyue).setOnClickListener {
			// The subscription icon always asks for the fixed channelId.
			RxBus.getDefault().post(JumpNewsChannelEvent(channelId))
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The inflated layout is kept in contentView and returned again when the view is
		// recreated, so inflation and status-bar setup run only once.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.activity_yong_xing_home_page, container, false)
			//支持沉浸式
			ImmersedStatusbarUtils.initAfterSetContentViewForFragment(
				activity,
				contentView!!.findViewById(R.id.top_bar)
			)
		}
		return contentView!!
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
		initRefreshLayout()
		initTabLayout()
		initWebView()
		// Runs after initWebView, so the client that hides the spinner and reports errors is in
		// place before the first load; bindRxBus then enables onLoginEvent.
		loadWebUrl()
		bindRxBus()
	}

	@Subscribe
	fun onLoginEvent(event: LoginEvent) {
		// 不显示头像时头像控件未初始化
		if (::userHeadView.isInitialized) {
			// Reloads the avatar after a login event, with the same placeholder color as in
			// initView.
			LoginUtil.loadUserHead(mContext, userHeadView,Color.parseColor("#f3f3f3"))
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
