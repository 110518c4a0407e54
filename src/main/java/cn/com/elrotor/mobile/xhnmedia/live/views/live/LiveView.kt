/*
 * A carousel card for live broadcasts. A horizontal, auto-scrolling UltraViewPager shows
 * LivePagerAdapter pages built from the LiveViewModel's dataList, and a title line follows the
 * page in front. The click handlers set in init read viewModel only when clicked, so they rely on
 * setDataToView having bound data first. The "more" area opens VideoLivingActivity for the module,
 * and the title opens the current item's player page URL.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.live

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.customview.BaseCustomView
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.livestateview.LiveStatusType
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ItemLiveViewBinding
import cn.com.elrotor.mobile.xhnmedia.live.ui.living.VideoLivingActivity

import com.tmall.ultraviewpager.UltraViewPager

import org.jetbrains.anko.startActivity

@SuppressLint("ViewConstructor")
class LiveView(
    context: Context
) : BaseCustomView<ItemLiveViewBinding, LiveViewModel>(context) {
    /**
     * One adapter is reused; setDataToView swaps its data and attaches it again.
     */
    val pagerAdapter = LivePagerAdapter(context, mutableListOf())
    override fun setViewLayoutId(): Int = R.layout.item_live_view
    override fun onRootClick(v: View) {}

    init {
        dataBinding.viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        // Sets a 3000 ms interval; setDataToView decides whether auto-scroll actually runs.
        dataBinding.viewPager.setAutoScroll(3000)
        dataBinding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Show the title of the page that is now in front
                if (viewModel.dataList != null && viewModel.dataList.size > dataBinding.viewPager.currentItem) {
                    dataBinding.titleTv.text = viewModel.dataList[dataBinding.viewPager.currentItem].title
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Passes the bound model's module_id under the "module_id" extra.
        dataBinding.moreLayout.setOnClickListener {
            context.startActivity<VideoLivingActivity>(
                "module_id" to viewModel.module_id

            )
        }
        dataBinding.titleTv.setOnClickListener {
            // Opens the playerPageUrl of the item at currentItem through the web service, using
            // the application context.
            SPIInstance.webService.openUrl(
                ComposeBaseApplication.appContext,
                viewModel.dataList[dataBinding.viewPager.currentItem].playerPageUrl
            )
        }
        // The state view is set to living no matter what data is bound.
        dataBinding.liveStateView.setLiveState(LiveStatusType.LiveSateLiving)
        dataBinding.liveIconView.I()
    }

    override fun setDataToView(data: LiveViewModel) {
        dataBinding.setViewModel(data)
        // With 0 or 1 item there is nothing to cycle, so looping and auto-scroll are turned off.
        // For example, 1 item disables both, while 2 or more items enable both.
        if (data.dataList.size <= 1) {
            dataBinding.viewPager.setAutoScrollState(false)
            dataBinding.viewPager.setInfiniteLoop(false)
        } else {
            dataBinding.viewPager.setInfiniteLoop(true)
            dataBinding.viewPager.setAutoScrollState(true)
        }
        pagerAdapter.setData(data.dataList)
        // The adapter is assigned again after setData so the pager rebuilds its pages from the new
        // list.
        dataBinding.viewPager.adapter = pagerAdapter
        dataBinding.viewPager.t()
        // Shows item 0's title, or clears the title when dataList is empty.
        dataBinding.titleTv.text = data.dataList.firstOrNull()?.title
    }
    /**
     * Clicks are handled by the listeners set in init; this method and onRootClick do nothing.
     */
    override fun onClick(v: View) {
    }
}
