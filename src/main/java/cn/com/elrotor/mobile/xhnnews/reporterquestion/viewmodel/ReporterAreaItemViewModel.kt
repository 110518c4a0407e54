package cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** An area (a group of reporters) of the reporter lists: its id and name. */
class ReporterAreaItemViewModel : BaseViewModel() {
    var id: String = ""
    var name: String = ""
}
