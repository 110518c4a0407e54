/*
 * Shows a titled, horizontally scrolling strip of news items. Construction inflates the layout,
 * then builds an empty adapter, configures spacing and layout, and attaches the item and child
 * click handlers. setData fills in the title and list from a JingXuanViewModel. Tapping a news
 * item opens its route, while the last position opens DingyueActivity. Tapping an item's column
 * area navigates to that column's page.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.jingxuan

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.LinearLayout

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.IActionListener
import cn.com.elrotor.mobile.base.customview.IView
import cn.com.elrotor.mobile.base.router.IntentUtil
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.widget.SpaceItemDecoration
import cn.com.elrotor.mobile.common.beans.News_list
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity

import com.alibaba.android.arouter.launcher.ARouter


import org.jetbrains.anko.startActivity

class JingXuanView(context: Context?) : LinearLayout(context), IView<BaseViewModel> {
    /**
     * Both getters call findViewById on each access and need the inflated layout. The !! throws if
     * an id is missing.
     */
    private val jingxuan_recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.jingxuan_recyclerview)!!
    private val jingxuan_title_tv: TextView get() = findViewById<TextView>(R.id.jingxuan_title_tv)!!


    private var viewModel: BaseViewModel? = null
    private var actionListener: IActionListener? = null
    private lateinit var mAdapter: JingxuanRvAdapter

    /**
     * Order matters: initView reads views that exist only after inflateLayout.
     */
    init {
        inflateLayout(context)
        initView()
    }

    private fun inflateLayout(context: Context?) {
        val inflater = context?.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        addView(inflater.inflate(R.layout.list_item_jingxuan, this, false))
    }

    private fun initView() {
        // The adapter starts empty and receives its list in setData.
        mAdapter = JingxuanRvAdapter(R.layout.item_jingxuan_layout, ArrayList<News_list>())
        // 添加分隔线
        if (jingxuan_recyclerview.itemDecorationCount <= 0) {
            jingxuan_recyclerview.addItemDecoration(SpaceItemDecoration(context.resources.getDimensionPixelOffset(R.dimen.x8)
                    , context.resources.getDimensionPixelOffset(R.dimen.x2), 1))
            jingxuan_recyclerview.setHasFixedSize(true)
            jingxuan_recyclerview.layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        }

        // The final position is treated as a separate entry rather than a news item. For example,
        // with 5 items, positions 0 to 3 open their news route and position 4 opens
        // DingyueActivity.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (position != adapter.data.size - 1) {
                val news_list = adapter.data[position] as News_list
                IntentUtil.startIntent(context, news_list.toRouter(), view)
                CommonTools.setEnableDelay(view)
            } else {
                context.startActivity<DingyueActivity>()
                (context as Activity).overridePendingTransition(R.anim.slide_in_top, R.anim.scale_out)
            }
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Opens the column page, passing the item's ClassCn as ParentName and ClassID as
                // ParentID.
                R.id.jingxuan_column_ll -> {
                    val news_list = adapter.data[position] as News_list
                    ARouter.getInstance().build("/xhnnews/cloumn/first")
                            .withString("ParentName", news_list.ClassCn)
                            .withString("ParentID", news_list.ClassID)
                            .navigation()
                }

            }
            false
        }
        // The adapter is attached after its listeners are set, so the first bound items are
        // already clickable.
        jingxuan_recyclerview.adapter = mAdapter
    }


    override fun setData(data: BaseViewModel?) {
        viewModel = data
        // data must be a JingXuanViewModel, or the cast throws. The title is set before the list
        // is replaced.
        jingxuan_title_tv.text = (viewModel as JingXuanViewModel).title
        mAdapter.setNewData((viewModel as JingXuanViewModel).newsList)
    }

    override fun setActionListener(listener: IActionListener?) {
        actionListener = listener
    }

    override fun setStyle(resId: Int) {

    }
}
