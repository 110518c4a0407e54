/*
 * Renders one message row. setDataToView binds a XiangWenMessageViewModel to the item layout, and
 * a tap on the row asks XiangWenService to open the message's tag type.
 */
package cn.com.elrotor.mobile.xiangwen.message.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.customview.BaseCustomView
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXiangwenMessageLayoutBinding

class XiangWenMessageView(context: Context?) :
    BaseCustomView<ItemXiangwenMessageLayoutBinding, XiangWenMessageViewModel>(context) {
    var service = VocServiceLoader.load(XiangWenService::class.java)

    override fun onRootClick(it: View?) {
        // Passes tagTypeId as a string, with "1" as the second argument; the !! throws if no view
        // model is bound or its tagTypeId is null.
        service.openTagType(dataBinding.viewModel?.tagTypeId!!.toString(), "1")
    }


    override fun setViewLayoutId(): Int = R.layout.item_xiangwen_message_layout

    override fun setDataToView(data: XiangWenMessageViewModel) {
        (dataBinding as ItemXiangwenMessageLayoutBinding).setViewModel(data)
        //修改线的颜色
        if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.isXhnApp)) {
            (dataBinding as ItemXiangwenMessageLayoutBinding).line.imageTintList =
                ColorStateList.valueOf(getContext().getColor(R.color.xhn_my_comment_icon))
        }
    }


}
