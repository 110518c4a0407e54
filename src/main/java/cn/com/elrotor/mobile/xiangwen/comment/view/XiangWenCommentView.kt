/*
 * Data-bound view for one comment item: setDataToView hands the XiangWenCommentViewModel to the
 * generated binding, whose layout expressions render its fields, and clicks on the root do
 * nothing.
 */
package cn.com.elrotor.mobile.xiangwen.comment.view

import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.base.customview.BaseCustomView
import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenCommentViewModel
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwCommentViewBinding

class XiangWenCommentView(context: Context? = null) :
    BaseCustomView<ItemXwCommentViewBinding, XiangWenCommentViewModel>(context) {
    override fun setDataToView(data: XiangWenCommentViewModel) {
        dataBinding.viewModel = data
    }

    override fun setViewLayoutId(): Int {
       return R.layout.item_xw_comment_view
    }

    override fun onRootClick(v: View?) {

    }


}
