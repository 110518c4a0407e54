/*
 * Shows a tabbed newspaper screen: onCreate applies night colors, requests the paper list for the
 * app id and wires the title-bar buttons to onClick. When the list arrives, onSuccess builds one
 * equal-width tab per paper, each tagged with its NewsPaper, and selects the first. setSelected
 * either hands a null or non-http(s) url to SchemeUtil, or replaces webContainer's content with a
 * Compose web view for that paper, swaps the tab icons and stores selectedPaper. Sharing runs
 * JavaScript on the web view captured when a page was created, so it does nothing before the first
 * page is composed.
 */
package cn.com.elrotor.mobile.xhnnews.newspaper

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.databinding.DataBindingUtil
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import cn.com.elrotor.mobile.common.webview.VocWebViewComposable
import cn.com.elrotor.mobile.common.webview.VocWebViewRefreshType
import cn.com.elrotor.mobile.common.webview.VocWebViewState
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.NewsPaperBean
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.NewsPaperBean.NewsPaper
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtApiInterface
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsPaperV2Binding

class NewsPaperActivitV2 : BaseSlideBackActivity(), View.OnClickListener,
	MvvmNetworkObserver<NewsPaperBean> {
	lateinit var mBinding: ActivityNewsPaperV2Binding
	/**
	 * Set by onVocWebViewCreated each time a paper page is composed and replaced on every
	 * reselection; null until then, which makes shareNewsPaper a no-op.
	 */
	var webView: WebView? = null
	/**
	 * Last paper whose page was loaded; refresh reselects it, and while it is still null the
	 * refresh button does nothing because setSelected's type check fails.
	 */
	var selectedPaper: NewsPaper? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		mBinding = DataBindingUtil.setContentView(
			this,
			R.layout.activity_news_paper_v2
		)

		// Drives both the status bar icon style (passed inverted as !isNight) and whether the dark
		// colors below override the layout defaults.
		val isNight = XhnAppearance.isDarkMode(this, ComposeBaseApplication.themeMode)
		ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
			this,
			!isNight,
			false,
			mBinding.root
		)

		if (isNight) {
			val surfaceColor =
				getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_surface)
			val iconColor = getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon)
			val backgroundColor = getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_background)
			mBinding.root.setBackgroundColor(backgroundColor)
			mBinding.titleBar.setBackgroundColor(backgroundColor)
			mBinding.webContainer.setBackgroundColor(surfaceColor)
			mBinding.commonLeft.setColorFilter(iconColor)
			mBinding.ivRefreshR.setColorFilter(iconColor)
			mBinding.ivShareR.setColorFilter(iconColor)
		}

		// BaseObserver receives this activity as the MvvmNetworkObserver, so the response comes
		// back through onSuccess or onFailure; the !! throws if the application instance is null.
		val paperObservable =
			XhnRmtApi.getService(
				XhnRmtApiInterface::class.java
			)
				.getNewsPaper(ComposeBaseApplication.instance!!.getAppId())
		paperObservable.subscribe(
			BaseObserver(
				null,
				this
			)
		)
		// Tabs added later in onSuccess use this same listener; they have no matching id, so they
		// reach onClick's else branch.
		mBinding.commonLeft.setOnClickListener(this)
		mBinding.ivRefreshR.setOnClickListener(this)
		mBinding.ivShareR.setOnClickListener(this)
		mBinding.btnAiBroadcast.setOnClickListener(this)
	}

	/**
	 * 分享报纸
	 */
	fun shareNewsPaper() {
		// Calls startPaperShare inside the currently loaded page; the safe call skips it when no
		// web view exists yet.
		webView?.loadUrl("javascript:startPaperShare()")
	}

	override fun onSuccess(result: NewsPaperBean?, notOnline: Boolean) {
		// A null or empty list leaves both the tab bar and the web container empty.
		if (result?.data != null && result.data.list.size > 0) {
			for (newsPaper in result.data.list) {
				val rlChild = RelativeLayout(this)
				// Width 0 with weight 1 gives every tab an equal share of the container width,
				// e.g. three papers take a third each; -1 is MATCH_PARENT height.
				val params = LinearLayout.LayoutParams(0, -1)
				params.weight = 1f
				// setSelected matches tabs by reference against this tag, and onClick passes the
				// tag of a tapped tab straight into setSelected.
				rlChild.tag = newsPaper
				rlChild.layoutParams = params
				rlChild.isClickable = true
				rlChild.setOnClickListener(this)
				val imageView = ImageView(applicationContext)
				val imageParams = RelativeLayout.LayoutParams(
					resources.getDimensionPixelOffset(
						R.dimen.x56
					), ViewGroup.LayoutParams.MATCH_PARENT
				)
				// -1 is the value of RelativeLayout.TRUE, which turns the centering rule on.
				imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
				imageView.layoutParams = imageParams
				//第一个tab为当前选中状态
				CommonBindingAdapters.setImageUrlNoDefault(
					imageView,
					if (result.data.list.indexOf(newsPaper) === 0) newsPaper.selectedIcon else newsPaper.icon
				)
				imageView.requestLayout()
				rlChild.addView(imageView)
				mBinding.paperTabContainer.addView(rlChild)
				//设置第一个tab选中 other false
				if (result.data.list.indexOf(newsPaper) === 0) {
					// Runs while only the first tab exists, so setSelected's loop sees a single
					// child; the tabs added afterwards keep the default icon set above.
					setSelected(newsPaper)
				}
			}
		}
	}


	fun setSelected(newsPaperOrTag: Any?) {
		if (newsPaperOrTag is NewsPaper) {
			val newsPaper = newsPaperOrTag
			val url = newsPaper.url
			//非 http(s) 地址交给 scheme 处理
			if (url == null || !url.startsWith("http://") && !url.startsWith("https://")) {
				// Returns before touching the tab icons, the web container or selectedPaper, so
				// the page already shown stays in place.
				SchemeUtil.handleScheme(newsPaper.url)
				return
			}
			val count = mBinding.paperTabContainer.childCount
			for (i in 0 until count) {
				// Cast relies on every child of paperTabContainer being a RelativeLayout built in
				// onSuccess.
				val child = mBinding.paperTabContainer.getChildAt(i) as RelativeLayout
				if (newsPaperOrTag === child.tag) {
					//将所选报纸 切换为选中状态
					mBinding.webContainer.removeAllViews()
					//加入父容器
					mBinding.webContainer.addView(ComposeView(this).apply {
						// Because the previous page view was removed just before, each selection,
						// including refresh, builds a new composition and web view and loads the
						// url again.
						setContent {
							XhnTheme {
								// Remembered only within this composition, so every selection
								// starts with a new state.
								var state =
									remember { VocWebViewState() }


								// In dark theme the toolbar uses the surface color; otherwise
								// Color.Unspecified is passed.
								val color = if (LocalDarkTheme.current)
									colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_surface)
								else Color.Unspecified
								VocWebViewComposable(
									newsPaper.url,
									VocWebViewRefreshType = VocWebViewRefreshType.NONE,
									showProgress = false,
									VocWebViewState = state,
									onVocWebViewCreated = remember(this@NewsPaperActivitV2) {
										{
											webView = it
										}
									},
									toolbarColorId = color
								)
							}
						}
					})
					// Index 0 is the ImageView that onSuccess added as the tab's only child.
					val image = child.getChildAt(0) as ImageView
					CommonBindingAdapters.setImageUrlNoDefault(image, (child.tag as NewsPaper).selectedIcon)
					//记录选中的报纸
					selectedPaper = newsPaper
				} else {
					//其它置为默认图标
					val image = child.getChildAt(0) as ImageView
					CommonBindingAdapters.setImageUrlNoDefault(
						image,
						(child.tag as NewsPaper).icon
					)
				}
			}
		}
	}


	/**
	 * Shows the error message as a toast; no tabs are built.
	 */
	override fun onFailure(e: ResponseThrowable) {
		MyToast.show(e.message)
	}

	override fun onClick(view: View) {
		when (view.id) {
			R.id.common_left -> {
				finish()
			}
			R.id.iv_share_r -> { //分享
				shareNewsPaper()
			}
			R.id.iv_refresh_r -> { //刷新
				// Reloads the last loaded paper by building its web view again.
				setSelected(selectedPaper)
			}
			R.id.btnAiBroadcast -> {
				SPIInstance.newsService.startAiBroadcast(3, 0)
			}
			else -> {
				// Reached by the paper tabs, whose tag is the NewsPaper to select.
				setSelected(view.tag)
			}
		}
	}
}
