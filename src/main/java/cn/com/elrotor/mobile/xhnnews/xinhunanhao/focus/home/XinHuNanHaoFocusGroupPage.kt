package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home.list.XinHuNanHaoFocusListComposable

// Content of one HorizontalPager page: shows the list of the group at that index.
internal class XinHuNanHaoFocusGroupPage(private val viewModel: XinHuNanHaoFocusHomeViewModel) {
    @Composable
    fun renderGroupPage(
        pagerScope: PagerScope,
        page: Int
    ) {
        // page must index into groupViewModels and hold a XinHuNanHaoFocusGroupViewModel;
        // otherwise this lookup or cast throws.
        val groupViewModel = viewModel.groupViewModels[page] as XinHuNanHaoFocusGroupViewModel
        XinHuNanHaoFocusListComposable(groupViewModel)
    }
}
