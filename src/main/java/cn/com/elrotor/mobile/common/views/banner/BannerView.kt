/*
 * Shows an auto-scrolling, looping horizontal banner of ads with a row of indicator dots, fed by a
 * BannerViewModel. The constructor inflates the layout, measures the dot size and configures the
 * pager. setData then builds the adapter and one dot per ad, and toggles an empty placeholder.
 * Page changes reach setIndicatorPosition through the page listener, which widens the current dot.
 */
package cn.com.elrotor.mobile.common.views.banner

import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.IActionListener
import cn.com.elrotor.mobile.base.customview.IView
import cn.com.elrotor.mobile.common.R

import com.tmall.ultraviewpager.BannerViewPager
import com.tmall.ultraviewpager.UltraViewPager

class BannerView(
        context: Context?,
        attrs: AttributeSet?
) : LinearLayout(context, attrs), IView<BaseViewModel> {
    private var viewModel: BaseViewModel? = null
    private var actionListener: IActionListener? = null
    /**
     * Set only in setData, which is also where the pager gets its adapter, so the page listener
     * cannot fire before this exists.
     */
    private lateinit var mBannerAdapter: BannerViewAdapter
    /**
     * Normal dots are indicatorSize square and the focused dot is twice as wide; each has half of
     * indicatorSize as its left and right margin.
     */
    private val indicatorSize: Int
    /**
     * Looked up on each access and throws if the view is missing, so it can only be used after
     * inflateLayout.
     */
    private val ultra_viewpager: UltraViewPager get() = requireViewById(R.id.ultra_viewpager)
    private val indicator_ll: LinearLayout get() = requireViewById(R.id.indicator_ll)
    private val banner_null: View? get() = findViewById(R.id.banner_null)

    init {
        // Must run before initViewPager, whose getters search the inflated children.
        inflateLayout(context)
        indicatorSize = getContext()?.resources!!.getDimensionPixelOffset(R.dimen.x5)
        initViewPager()
    }

    private fun initViewPager() {
        ultra_viewpager.scrollMode = UltraViewPager.ScrollMode.HORIZONTAL//水平滑动
        ultra_viewpager.infiniteRatio = 100//无限滑动倍数
        ultra_viewpager.setAutoScroll(5000) //自动滑动，间隔5000毫秒
        ultra_viewpager.setInfiniteLoop(true) //设置循环滑动
        ultra_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (!mBannerAdapter.getData().isNullOrEmpty() && ultra_viewpager != null) {
                    setIndicatorPosition(ultra_viewpager.currentItem)
                }
            }
        })
    }

    private fun initIndicators() {
        indicator_ll.removeAllViews()
        val num = mBannerAdapter.getData().size
        for (x in 0 until num) {
            var view: ImageView
            // The first dot starts focused: with indicatorSize 10 it is 20 by 10 pixels with
            // 5-pixel side margins, and the rest are 10 by 10. setData re-applies the real page
            // right after.
            when (x) {
                0 -> {
                    view = ImageView(context)
                    view.setImageResource(R.drawable.icon_banner_focus_svg)
                    val viewLayoutParams = LayoutParams(indicatorSize * 2, indicatorSize)
                    viewLayoutParams.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                    view.layoutParams = viewLayoutParams
                }
                else -> {
                    view = ImageView(context)
                    view.setImageResource(R.drawable.icon_banner_normal_svg)
                    val viewLayoutParams = LayoutParams(indicatorSize, indicatorSize)
                    viewLayoutParams.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                    view.layoutParams = viewLayoutParams;
                }
            }
            indicator_ll.addView(view)
        }
    }

    /**
     * The dot whose index equals position gets the focus drawable and double width, and all others
     * get the normal look; a position outside the list leaves every dot normal.
     */
    private fun setIndicatorPosition(position: Int) {
        val num = mBannerAdapter.getData().size
        for (x in 0 until num) {
            // 跳过尚未添加的指示器
            if(indicator_ll.getChildAt(x) != null) {
                val view = indicator_ll.getChildAt(x) as ImageView
                when (x) {
                    position -> {

                        view.setImageResource(R.drawable.icon_banner_focus_svg)
                        val viewLayoutParams = LayoutParams(indicatorSize * 2, indicatorSize)
                        viewLayoutParams.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                        view.layoutParams = viewLayoutParams
                    }
                    else -> {
                        view.setImageResource(R.drawable.icon_banner_normal_svg)
                        val viewLayoutParams = LayoutParams(indicatorSize, indicatorSize)
                        viewLayoutParams.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                        view.layoutParams = viewLayoutParams;
                    }
                }
            }
        }
    }

    override fun setActionListener(listener: IActionListener?) {
        this.actionListener = listener
    }

    fun setAutoScrollStatus(isStart: Boolean) {
        ultra_viewpager?.setAutoScrollState(isStart)
    }

    override fun setData(data: BaseViewModel?) {
        // Any type other than BannerViewModel, or null, makes this cast throw; the model also
        // keeps a back reference to this view.
        viewModel = data as BannerViewModel
        data.bannerView = this
        data.let { BannerViewModel ->
            val adatas = BannerViewModel.ads
            mBannerAdapter = BannerViewAdapter(getContext(), adatas)
            ultra_viewpager.adapter = mBannerAdapter
            // With no ads the placeholder shows and no dots are built; otherwise the dots are
            // rebuilt from scratch, since initIndicators clears the row first.
            if(!mBannerAdapter.getData().isNullOrEmpty()) {
                initIndicators()
                setIndicatorPosition(ultra_viewpager.currentItem)
                banner_null?.visibility = View.GONE
            } else {
                banner_null?.visibility = View.VISIBLE
            }
        }
    }

    override fun setStyle(resId: Int) { }

    private fun inflateLayout(context: Context?) {
        val inflater = context?.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating against this parent without attaching gives the root LinearLayout params
        // before addView.
        val view = inflater.inflate(R.layout.news_list_item_banner_view, this, false)
        this.addView(view)
    }

    /**
     * Requires the pager's inner view to be a BannerViewPager, else the cast throws.
     */
    fun setBannerHide2(needHide: Boolean){
        ((ultra_viewpager.viewPager) as BannerViewPager).setBannerHide(needHide)
    }
}
