/*
 * Flattens a NewsDetailReporterBean into strings for the reporter card, keeping tid for the
 * question-list link.
 */
package cn.com.elrotor.mobile.xhnnews.detail.reporter

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailReporterBean

class NewsDetailReporterViewModel(
    data: NewsDetailReporterBean,
    var tid: String
) : BaseViewModel() {
    /**
     * A null data.data or field becomes the text "null"; only reporterType defaults, to 0.
     */
    var id = data.data?.id.toString()

    var title = data.data?.title.toString()
    var job = data.data?.job.toString()
    var create_time = data.data?.create_time.toString()
    var department = data.data?.department.toString()
    var username = data.data?.username.toString()
    var avatar = data.data?.avatar.toString()
    var reporterType = data.data?.reporterType ?: 0

}
