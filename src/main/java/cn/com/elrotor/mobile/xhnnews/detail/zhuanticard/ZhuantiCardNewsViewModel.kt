package cn.com.elrotor.mobile.xhnnews.detail.zhuanticard

import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** One article of the special topic card; the last one has no divider under it. */
class ZhuantiCardNewsViewModel(var item: XhnRmtNewsItem, var showDivider: Boolean = true) : BaseViewModel() {
    override fun getBaseRouterNewsTitle(): String = item.title ?: ""
}
