/*
 * Renders one interaction card bound to an InteractViewModel. Tapping the card opens
 * XiangWenDetailActivity with the item's id, type, url and related title as extras. It also sets
 * is_complaint to true.
 */
package cn.com.elrotor.mobile.xiangwen.common.interact

import android.content.Context
import android.view.View
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.customview.BaseCustomView
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwInteractViewBinding
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity
import org.jetbrains.anko.startActivity

class InteractView(context: Context?) :
    BaseCustomView<ItemXwInteractViewBinding, InteractViewModel>(context) {
    override fun setViewLayoutId(): Int {
        return R.layout.item_xw_interact_view
    }
    override fun setDataToView(data: InteractViewModel) {
        dataBinding.setViewModel(data)
        val ctx = context
        // The dark background color is set only in dark mode. In light mode this method leaves the
        // card's color unchanged.
        if (XhnAppearance.isDarkMode(ctx, ComposeBaseApplication.themeMode)) {
            dataBinding.cardView.setCardBackgroundColor(ctx.getColor(R.color.xhn_xw_interaction_related_background))
        }
        // The extras come from the base view's viewModel, read when the card is tapped.
        dataBinding.cardView.setOnClickListener {
            ctx.startActivity<XiangWenDetailActivity>(
                "id" to viewModel.id,
                "type" to viewModel.type,
                "url" to viewModel.url,
                "title" to viewModel.related_title,
                "is_complaint" to true
            )
        }
    }

    /**
     * Root clicks are ignored, so navigation starts only from the card.
     */
    override fun onRootClick(v: View?) {}

    /**
     * The int argument is not used and the view is built as with the single-argument constructor.
     */
    constructor(context: Context?, attrs: Int) : this(context)
}
