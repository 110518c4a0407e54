/*
 * Renders the "all comments" entry from the news_detail_item_allcomment layout and routes taps on
 * it through onItemClick to the model's listener and the analytics tracker.
 */
package cn.com.elrotor.mobile.common.commonview.comment.prompt

import android.content.Context
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import cn.com.elrotor.mobile.base.customview.BaseCustomView
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.databinding.NewsDetailItemAllcommentBinding

import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker

@StabilityInferred(parameters = 1)
class AllCommentView : BaseCustomView<NewsDetailItemAllcommentBinding, AllCommentViewModel> {
    override fun setViewLayoutId(): Int {
        return R.layout.news_detail_item_allcomment
    }

    override fun onRootClick(view: View) {

    }

    constructor(context: Context?) : super(context) {}
    constructor(context: Context, int: Int) : super(context) {
    }
    override fun setDataToView(model: AllCommentViewModel?) {
        // Each bind replaces the listener, so a tap always goes to the model bound last.
        dataBinding!!.allCommentView.setOnClickListener {
            onItemClick(model,it)
        }
    }

    companion object {

        @QtDataInstrumented
        fun onItemClick(model: AllCommentViewModel?, view: View?) {
            model?.clickListener?.onClick(view)
            ClickTracker.trackViewOnClick(view)
        }

    }
}
