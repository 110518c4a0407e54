package cn.com.elrotor.mobile.xiangwen.home.views.gridviewpager

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The entrance grid of the XiangWen home, paged five to a row. */
class GridViewPagerViewModel : BaseViewModel() {
    @JvmField
    var items: MutableList<GridViewPagerItemViewModel> = ArrayList()
}
