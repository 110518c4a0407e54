/*
 * Builds a bubble popup with three actions for a news list item (not interested, not recommended,
 * report) and carries them out. createDialog inflates the layout and wires each button to a
 * handler; showAtPosition and showAtView anchor that dialog to a point or a view and show it. Both
 * feedback handlers go through removeItem, which removes the item from the list, clears shared
 * inline-player state, dismisses the popup and then sends a request carrying a type code. Report
 * dismisses the popup and opens a web page instead. Every handler records the click with
 * ClickTracker after its work.
 */
package com.evnedor.wxhn.newslist.home.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.newslist.basenewslist.events.receive.RemoveRecyclerviewItemEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.NotInterestBinding
import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.home.views.video.compose_video.NewsListInlineSharedPlayerRuntime
import com.quick.qt.analytics.autotrack.ClickTracker
import com.xujiaji.happybubble.Auto
import com.xujiaji.happybubble.BubbleDialog

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmStatic

object NotInterestUtil {
    /**
     * Type codes sent to the server in postNotInterest: "1" for not interested, "2" for not
     * recommended.
     */
    const val NOT_INTEREST_TYPE = "1"
    const val NOT_RECOMMEND_TYPE = "2"
    const val NOT_INTEREST_ACTION = "not_interest"
    const val NOT_RECOMMEND_ACTION = "not_recommend"
    const val OAUTH_TOKEN_KEY = "oauth_token"
    const val APP_REPORT_URL = "https://h5.newsapp.example/app-report"

    /**
     * The on* entry points only forward to the matching handle* method with the same arguments.
     */
    fun onNotRecommend(moreButtonDialog: BubbleDialog, item: BaseViewModel, v: View?) {
        handleNotRecommend(moreButtonDialog, item, v)
    }

    fun onNotInterest(moreButtonDialog: BubbleDialog, item: BaseViewModel, v: View?) {
        handleNotInterest(moreButtonDialog, item, v)
    }

    fun onReport(moreButtonDialog: BubbleDialog, v: View?) {
        handleReport(moreButtonDialog, v)
    }

    /**
     * Removal, dismissal and the request all run before the click is tracked.
     */
    fun handleNotInterest(popupWindow: BubbleDialog, item: BaseViewModel, v: View?) {
        removeItem(popupWindow, item, NOT_INTEREST_TYPE, NOT_INTEREST_ACTION)
        ClickTracker.trackViewOnClick(v)
    }

    fun handleNotRecommend(popupWindow: BubbleDialog, item: BaseViewModel, v: View?) {
        removeItem(popupWindow, item, NOT_RECOMMEND_TYPE, NOT_RECOMMEND_ACTION)
        ClickTracker.trackViewOnClick(v)
    }

    fun handleReport(popupWindow: BubbleDialog, v: View?) {
        popupWindow.dismiss()
        // Needs ComposeBaseApplication.instance to be set; the !! throws NullPointerException when
        // it is null.
        SPIInstance.umengService.openUrl(ComposeBaseApplication.instance!!, APP_REPORT_URL)
        ClickTracker.trackViewOnClick(v)
    }

    fun createDialog(context: Context, model: BaseViewModel): BubbleDialog {
        // Inflated with no parent and without attaching, so the root can be handed to the dialog
        // by addContentView.
        val binding = DataBindingUtil.inflate<NotInterestBinding>(
            LayoutInflater.from(context),
            R.layout.not_interest,
            null,
            false
        )
        val popupWindow = BubbleDialog(context)
        popupWindow.addContentView(binding.getRoot())
        popupWindow.setThroughEvent(false, true)
        popupWindow.autoPosition(Auto.UP_AND_DOWN)

        // Each listener captures this popup and model, so a click dismisses this dialog and acts
        // on the item the dialog was built for.
        binding.notInterest.setOnClickListener { v1 -> handleNotInterest(popupWindow, model, v1) }
        binding.notRecommend.setOnClickListener { v1 -> handleNotRecommend(popupWindow, model, v1) }
        binding.report.setOnClickListener { v1 -> handleReport(popupWindow, v1) }

        return popupWindow
    }

    // Removes the item from the list, stops inline playback and reports the choice
    fun removeItem(popupWindow: BubbleDialog, item: BaseViewModel, type: String, action: String) {
        // The item leaves the list and the popup closes before the network call is made, so the UI
        // does not depend on the request's outcome.
        RxBus.getInstance().post(RemoveRecyclerviewItemEvent(item))
        NewsListInlineSharedPlayerRuntime.clearState()
        popupWindow.dismiss()
        postNotInterest(item, type, action)
    }

    /**
     * Reads the stored OAuth token and sends the app id, the item's router id, the type code and
     * the token; the action argument is not part of the request.
     */
    fun postNotInterest(item: BaseViewModel, type: String, action: String) {
        val app = ComposeBaseApplication.instance!!
        val token = SharedPreferencesTools.getString(OAUTH_TOKEN_KEY)
        // With the safe call, nothing is subscribed when reportNotInterest returns null.
        val observable: Observable<VocBaseResponse>? = XhnRmtApi.createApi(NewsListModuleXhnRmtApiInterface::class.java)
            .reportNotInterest(app.getAppId(), item.router.id, type, token)
        // Every callback is empty, so the response and any error are ignored.
        observable?.subscribe(object : Observer<VocBaseResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

            override fun onNext(baseResult: VocBaseResponse) {
            }
        })
    }

    @JvmStatic
    fun showAtPosition(context: Context, x: Int, y: Int, viewModel: BaseViewModel) {
        val popupWindow = createDialog(context, viewModel)
        // The bubble points at the screen coordinates x and y that were passed in.
        popupWindow.setClickedPosition(x, y)
        popupWindow.show()
    }

    @JvmStatic
    fun showAtView(view: View, viewModel: BaseViewModel) {
        val popupWindow = createDialog(view.context, viewModel)
        // The bubble is anchored to the given view, and the dialog uses that view's context.
        popupWindow.setClickedView(view)
        popupWindow.show()
    }
}
