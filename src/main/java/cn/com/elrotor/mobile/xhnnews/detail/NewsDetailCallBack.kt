/*
 * Handles the result of loading a news detail for NewsDetailActivity. Success stores the
 * News_detail on the activity and hands it to onNewsDetailReceived; failure shows a 404 image or
 * an error state through the activity's tipsHelper. Both paths then post a task that, 100 ms
 * later, ends the "listview_to_contentview" timing.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.os.Handler
import android.view.View
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsDetailBinding

class NewsDetailCallBack(private val activity: NewsDetailActivity): MvvmNetworkObserver<Any> {
    override fun onFailure(throwable: ResponseThrowable) {
        // A 404 forces the tips view visible with only the 404 image; other codes call showError
        // with true when no detail has been loaded yet.
        if (throwable.code == 404) {
            //tipHelper设置为404模式，只显示一张图片
            val binding = activity.binding as ActivityNewsDetailBinding
            binding.tipsLayout.tipsView.visibility = View.VISIBLE
            activity.tipsHelper!!.showEmpty(R.mipmap.tips_news_404)
        } else {
            activity.tipsHelper!!.showError(activity.newsDetail == null)
        }
        Handler().postDelayed({ triggerContentSwitchDelayed() }, 100)
    }

    companion object {
        private fun triggerContentSwitch() = switchToContentView()

        private fun triggerContentSwitchDelayed() = switchToContentViewAgain()

        private fun switchToContentView() {
            SPIInstance.getTimingService().end("listview_to_contentview")
        }

        private fun switchToContentViewAgain() {
            SPIInstance.getTimingService().end("listview_to_contentview")
        }
    }

    override fun onSuccess(value: Any, flag: Boolean) {

        // The cast throws unless value is a News_detail; storing it first lets QrCodeTarget and
        // TtsCallback later read it from the activity.
        activity.newsDetail = value as News_detail;
        activity.onNewsDetailReceived(activity.newsDetail);
        Handler().postDelayed({ triggerContentSwitch() }, 100)
    }
}
