package cn.com.elrotor.mobile.xiangwen.common.component.list

import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel

class XiangWenComponentListViewModel(
    val tsType: String,
    val tsFrom: String
) : BaseNewsListViewModel(null) {
    override fun initData() {
    }

    /**
     * Passes itself as the listener, so the model's results come back here.
     */
    override fun createModel(): XiangWenComponentListModel = XiangWenComponentListModel(tsType, tsFrom, this)
}
