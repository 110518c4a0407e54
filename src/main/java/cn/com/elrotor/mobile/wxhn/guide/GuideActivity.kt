/*
 * Hosts the guide ViewPager, with both resource-id lists handed to the adapter and one page per
 * foreground image. A listener closes the activity when a drag on the last page does not move the
 * pager.
 */
package cn.com.elrotor.mobile.wxhn.guide

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.mobile.common.utils.Tools
import com.evnedor.wxhn.activity.R

/**
 * 引导页：前景图、背景图来自 R.array.guide_fg_list / guide_bg_list，每页一个 GuideFragment；
 * 在最后一页继续向后滑动即关闭。
 */
class GuideActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.startup_activity_guide)
        val foregroundIds = Tools.getResIdList(this, R.array.guide_fg_list)
        val backgroundIds = Tools.getResIdList(this, R.array.guide_bg_list)
        // The !! throws at start-up if the layout has no startup_guide_pager.
        val viewPager = findViewById<ViewPager>(R.id.startup_guide_pager)!!
        viewPager.adapter = GuidePagerAdapter(supportFragmentManager, foregroundIds, backgroundIds)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            private var dragging = false

            override fun onPageScrollStateChanged(state: Int) {
                // True only while a finger drags. Settling and idle reset it, so a fling that
                // settles on the last page does not close the guide.
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // 最后一页上拖动而页面不动：用户要离开引导
                if (dragging && position == foregroundIds.size - 1 && positionOffsetPixels == 0) {
                    finish()
                }
            }
        })
    }
}
