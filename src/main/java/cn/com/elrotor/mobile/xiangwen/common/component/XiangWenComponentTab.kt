package cn.com.elrotor.mobile.xiangwen.common.component

import cn.com.elrotor.mobile.common.beans.Complaint

/** One tab of the XiangWen card in news lists: its title, its list type ("1" latest, "2" answered) and complaints. */
data class XiangWenComponentTab(
    val title: String,
    val type: String,
    val list: List<Complaint>
)
