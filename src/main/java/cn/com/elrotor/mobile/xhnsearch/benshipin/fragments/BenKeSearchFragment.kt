/*
 * View-based search tab that pairs BenKeSearchViewModel with a one-column RecyclerView inside a
 * refresh layout. onViewCreated gives the layout's D and V one callback each, calling refresh()
 * and loadNextPage() on the view model. Results return through onNetworkResponded. It calls w()
 * and Z() on the layout. On success it updates the result title and passes the list to the
 * adapter. doSearch forwards keywords to the same view model.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.search.SearchInterface
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.benshipin.adapter.BenKeSearchAdapterV1
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.BenKeSearchViewModel
import cn.com.elrotor.mobile.xhnsearch.databinding.FragmentBenkeSearchBinding

class BenKeSearchFragment : MvvmFragment(), SearchInterface{
    /**
     * One adapter per fragment instance; each response only swaps its list through setItems.
     */
    private val adapter = BenKeSearchAdapterV1()
    override fun getLayoutId() =  R.layout.fragment_benke_search
    override fun getFragmentTag() = "BenKeSearchFragment"
    /**
     * Code below casts viewModel to BenKeSearchViewModel, so this must keep returning that type.
     */
    override fun createViewModel(): MvvmBaseViewModel {
        return createSearchViewModel()
    }

    fun createSearchViewModel(): BenKeSearchViewModel {
        return BenKeSearchViewModel()
    }

    public override fun onViewCreated() {
        val layoutView = viewDataBinding as FragmentBenkeSearchBinding
        // A span count of 1 lays the results out in a single column.
        layoutView.rvNewslist.layoutManager = GridLayoutManager(context, 1)
        layoutView.rvNewslist.adapter = adapter
        layoutView.refreshLayout.D{ (viewModel as BenKeSearchViewModel).refresh() }
        layoutView.refreshLayout.V{ (viewModel as BenKeSearchViewModel).loadNextPage() }
        // initTips receives the same refresh action that is given to the layout's D.
        initTips(layoutView.refreshLayout, { (viewModel as BenKeSearchViewModel).refresh() }, false)
    }
    override fun onNetworkResponded(newsItem: ArrayList<*>?, succeed: Boolean) {
        (viewDataBinding as FragmentBenkeSearchBinding)?.refreshLayout?.w()
        (viewDataBinding as FragmentBenkeSearchBinding)?.refreshLayout?.Z()
        // On failure the adapter keeps its earlier items and showSuccess is not called.
        if (succeed) {
            showSuccess()

            if (newsItem != null && !newsItem.isEmpty() ) {
                // Only the first item is checked. The title is shown when its is_search_result
                // equals false and hidden for any other value. If the first item is not a
                // BenKeRecItem, the title keeps its previous visibility.
                if (newsItem[0] is BenKeRecItem ) {
                    //检索结果的标题是否可见
                    if((newsItem[0] as BenKeRecItem).is_search_result == false){
                        (viewDataBinding as FragmentBenkeSearchBinding)?.tvResultTitle?.visibility = View.VISIBLE
                    }else{
                        (viewDataBinding as FragmentBenkeSearchBinding)?.tvResultTitle?.visibility = View.GONE
                    }
                }
            }
            // Also runs for an empty list, which clears the rows. The unchecked cast assumes every
            // element is a BaseViewModel, and a null newsItem throws here.
            adapter.setItems(newsItem as List<BaseViewModel>)
        }
    }

    override fun clearSearch() {
    }

    override fun doSearch(keyword: String?) {
        (viewModel as BenKeSearchViewModel?)?.search(keyword!!)
    }
}
