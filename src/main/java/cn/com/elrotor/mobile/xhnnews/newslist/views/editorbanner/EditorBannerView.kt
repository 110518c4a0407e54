/*
 * Shows a horizontally auto-scrolling, infinitely looping banner of editor items with a row of dot
 * indicators. The constructor inflates the layout and configures the pager. setData then casts the
 * model, builds an EditorBannerViewAdapter from its items, rebuilds the dots and shows a
 * placeholder when there are none. Page selections restyle the dots through setIndicatorPosition,
 * and both paths read the adapter, so setData must run before any page change reaches the
 * listener.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.editorbanner

import android.view.View
import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.IActionListener
import cn.com.elrotor.mobile.base.customview.IView
import cn.com.elrotor.mobile.xhnnews.R
import com.tmall.ultraviewpager.BannerViewPager
import com.tmall.ultraviewpager.UltraViewPager

/**
 * Banner 视图
 */
class EditorBannerView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), IView<BaseViewModel> {
    /**
     * Each access repeats the lookup, and the !! throws if the id is absent, so these getters only
     * work after inflateLayout has added the layout.
     */
    private val ultra_viewpager: UltraViewPager get() = findViewById<UltraViewPager>(R.id.ultra_viewpager)!!
    private val indicator_ll: LinearLayout get() = findViewById<LinearLayout>(R.id.indicator_ll)!!
    /**
     * Nullable, so a layout without this placeholder just skips the visibility changes in setData.
     */
    private val banner_null: View? get() = findViewById(R.id.banner_null)


    private var viewModel: BaseViewModel? = null
    private var actionListener: IActionListener? = null
    /**
     * Assigned only in setData, so reading it earlier throws.
     */
    private lateinit var bannerAdapter: EditorBannerViewAdapter
    /**
     * Dot height in pixels, loaded in initViewPager; the focused dot is twice this wide.
     */
    private var indicatorSize = 0

    init {
        // Inflation must come first because initViewPager reaches the pager through the
        // findViewById getters.
        inflateLayout(context)
        initViewPager()
    }

    //生成小圆点
    private fun updateIndicators() {
        // Clearing first keeps the dot count equal to the item count when setData runs again.
        indicator_ll.removeAllViews()
        for (i in 0 until bannerAdapter.getItems().size) {
            val imageView = ImageView(context)
            // Example: with indicatorSize 10 px the first dot is 20x10 and the rest 10x10, each
            // with 5 px margins on both sides.
            if (i == 0) {
                imageView.setImageResource(R.drawable.icon_banner_focus_svg)
                imageView.layoutParams = LayoutParams(indicatorSize * 2, indicatorSize).apply {
                    setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                }
            } else {
                imageView.setImageResource(R.drawable.icon_banner_normal_svg)
                imageView.layoutParams = LayoutParams(indicatorSize, indicatorSize).apply {
                    setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                }
            }
            indicator_ll.addView(imageView)
        }
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        indicatorSize = context?.resources!!.getDimensionPixelOffset(R.dimen.x5)
        ultra_viewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)

        ultra_viewpager.setInfiniteRatio(100)
        ultra_viewpager.setAutoScroll(3000)
        ultra_viewpager.setInfiniteLoop(true)

        ultra_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Returns early when no items are bound, so an empty banner leaves the dots
                // untouched.
                if (bannerAdapter.getItems().isEmpty()) return
                if (ultra_viewpager != null) this@EditorBannerView.setIndicatorPosition(ultra_viewpager.currentItem)
            }
        })
    }

    /**
     * Marks the dot at position as focused and double width and resets every other dot; a missing
     * child is skipped, so having fewer dots than items does not throw.
     */
    private fun setIndicatorPosition(position: Int) {
        for (i in 0 until bannerAdapter.getItems().size) {
            if (indicator_ll.getChildAt(i) != null) {
                val img = indicator_ll.getChildAt(i) as ImageView
                if (i == position) {
                    img.setImageResource(R.drawable.icon_banner_focus_svg)
                    img.layoutParams = LayoutParams(indicatorSize * 2, indicatorSize).apply {
                        setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                    }
                } else {
                    img.setImageResource(R.drawable.icon_editor_banner_view_normal_svg)
                    img.layoutParams = LayoutParams(indicatorSize, indicatorSize).apply {
                        setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                    }
                }
            }
        }
    }

    override fun setStyle(resId: Int) {
    }

    override fun setActionListener(listener: IActionListener?) {
        actionListener = listener
    }

    /**
     * 自动滚动状态
     *
     * @param status true:开启自动滚动，false：关闭自动滚动
     */
    fun setAutoScrollStatus(status: Boolean) {
        ultra_viewpager?.setAutoScrollState(status)
    }

    /**
     * banner滑动隐藏与显示
     *
     * @param isBannerHidden 是否滑动隐藏
     */
    fun setBannerHidden(isBannerHidden: Boolean) {
        // Throws ClassCastException if the inner pager is not a BannerViewPager.
        val bannerViewPager = ultra_viewpager.viewPager as BannerViewPager
        bannerViewPager.setBannerHide(isBannerHidden)
    }

    override fun setData(data: BaseViewModel?) {
        // A null argument or one of another type fails this cast and throws.
        data as EditorBannerViewModel
        viewModel = data
        data.setView(this)
        // A new adapter is built on every call and wraps the model's item list directly.
        bannerAdapter = EditorBannerViewAdapter(context, data.getItems())
        ultra_viewpager.adapter = bannerAdapter
        if (bannerAdapter.getItems().isNotEmpty()) {
            updateIndicators()
            // Syncs the dots with the page the pager reports now, since the listener only reacts
            // to later selections.
            setIndicatorPosition(ultra_viewpager.currentItem)
            banner_null?.visibility = GONE
        } else {
            banner_null?.visibility = VISIBLE
        }
    }

    private fun inflateLayout(context: Context?) {
        // The layout is inflated without attaching and then added, so its root becomes a child of
        // this LinearLayout.
        val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.editor_list_item_banner_view, this, false)
        addView(view)
    }
}
