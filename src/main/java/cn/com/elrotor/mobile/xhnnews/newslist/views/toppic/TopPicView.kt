/*
 * A list row that shows a TopPicViewModel through data binding on the news_list_item_top_head_view
 * layout. Each bind first resizes the rlNewsHeadToppic container to the full screen width and a
 * height taken from Tools, then hands the model to the binding.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.toppic

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.NewsListItemTopHeadViewBinding

@SuppressLint("ViewConstructor")
class TopPicView(context: Context?, isAddEasySwipeMenuLayout:Boolean) : BaseNewsListItemView<NewsListItemTopHeadViewBinding, TopPicViewModel>(context,isAddEasySwipeMenuLayout) {
    /**
     * Left empty, so tapping the row's root view does nothing here.
     */
    override fun onRootClick(view: View?) {

    }

    override fun setViewLayoutId(): Int {
        return R.layout.news_list_item_top_head_view
    }

    override fun setDataToView(data: TopPicViewModel) {
        dataBinding.rlNewsHeadToppic.run {
            layoutParams =
                    LinearLayout.LayoutParams(Tools.get_screenWidth(this@TopPicView.context),
                            Tools.get_zhuanti_image_height(this@TopPicView.context))
        }
        dataBinding.setViewModel(data)
    }

}
