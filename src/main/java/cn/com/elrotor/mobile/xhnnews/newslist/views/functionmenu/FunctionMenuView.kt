/*
 * Hosts the function menu as a horizontally scrolling list inside a LinearLayout. Construction
 * inflates the layout and then builds an empty adapter around the RecyclerView found in it.
 * setData later swaps in the items from a FunctionMenuViewModel. Tapping an item logs an analytics
 * event for certain column IDs and opens that item's route.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.functionmenu

import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.LinearLayout

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.IActionListener
import cn.com.elrotor.mobile.base.customview.IView
import cn.com.elrotor.mobile.base.router.IntentUtil
import cn.com.elrotor.mobile.base.umeng.Monitor
import cn.com.elrotor.mobile.common.beans.NewsMenu
import cn.com.elrotor.mobile.xhnnews.R

import com.bumptech.glide.Glide


class FunctionMenuView(context: Context?) : LinearLayout(context), IView<BaseViewModel> {
    /**
     * Runs findViewById on every access. It only works after inflateLayout has added the layout,
     * and the !! throws if the id is absent.
     */
    private val mRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)!!


    private lateinit var newsMenuAdapter: NewsMenuAdapter
    private var viewModel: BaseViewModel? = null
    private var actionListener: IActionListener? = null
    
    /**
     * Inflation must come first, because setupRecyclerView reaches the RecyclerView through the
     * inflated layout.
     */
    init {
        inflateLayout(context)
        setupRecyclerView()
    }

    private fun inflateLayout(context: Context?) {
        // If context is null, the safe call yields null and the cast to LayoutInflater throws.
        val inflater = context?.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        addView(inflater.inflate(R.layout.news_list_item_func_menu, this, false))
    }


    private fun setupRecyclerView() {
        // Starts with an empty mutable list, so nothing shows until setData supplies items.
        newsMenuAdapter = NewsMenuAdapter(Glide.with(context), R.layout.item_sideslip_layout, mutableListOf<NewsMenu>())
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        mRecyclerView.adapter = newsMenuAdapter
        // Reads the item from the adapter's current data at the clicked position. It then applies
        // the same per-column event logging as the cell-level listener before routing.
        newsMenuAdapter.setOnItemClickListener { adapter, _, position ->
            val newsMenu = adapter.data[position] as NewsMenu

            val map = hashMapOf<String, String>()
            map["title"] = newsMenu.Title
            when (newsMenu.ColumnID) {
                "3015" -> Monitor.instance().onEvent("xiangfan_function", map)
                "3527" -> Monitor.instance().onEvent("xiangshiting_function", map)
                "3634" -> Monitor.instance().onEvent("hezhangzhi_function", map)
            }

            IntentUtil.startIntent(context, newsMenu.toRouter())
        }
    }

    override fun setData(data: BaseViewModel?) {
        viewModel = data
        // data must be a FunctionMenuViewModel. A null or differently typed model makes this cast
        // throw.
        newsMenuAdapter.setNewData((viewModel as FunctionMenuViewModel).items)
    }

    override fun setActionListener(listener: IActionListener?) {
        actionListener = listener
    }

    override fun setStyle(resId: Int) {

    }
}
