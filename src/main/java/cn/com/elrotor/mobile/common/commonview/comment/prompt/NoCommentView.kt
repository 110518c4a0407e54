/*
 * Renders the no-comment placeholder from the news_detail_item_nocomment layout, with a fixed
 * title in its title bar. Taps on the placeholder go through onItemClick to the model's listener
 * and then to the analytics tracker.
 */
package cn.com.elrotor.mobile.common.commonview.comment.prompt

import android.content.Context
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import cn.com.elrotor.mobile.base.customview.BaseCustomView
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.databinding.NewsDetailItemNocommentBinding

import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker

@StabilityInferred(parameters = 1)
class NoCommentView: BaseCustomView<NewsDetailItemNocommentBinding, NoCommentViewModel> {
    override fun setViewLayoutId(): Int {
        return R.layout.news_detail_item_nocomment
    }

    override fun onRootClick(view: View) {

    }

    constructor(context: Context?) : super(context) {}
    constructor(context: Context, int: Int) : super(context) {
    }
    override fun setDataToView(model: NoCommentViewModel?) {
        // The title is set again on every bind, whatever the model holds.
        dataBinding!!.titleBar.titleText.text="热门评论"
        // Each bind replaces the listener, so taps reach the most recently bound model, or only
        // the tracker if that model is null.
        dataBinding!!.noCommentLayout.setOnClickListener {
            onItemClick(model,it)
        }
    }

    companion object {
        @QtDataInstrumented
        fun onItemClick(model: NoCommentViewModel?, view: View?) {
            model?.clickListener?.onClick(view)
            ClickTracker.trackViewOnClick(view)
        }

    }
}
