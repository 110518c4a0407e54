package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.leaderview

import androidx.compose.ui.text.AnnotatedString

import cn.com.elrotor.mobile.common.beans.xiangzheng.XZ_leader
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** A leader (领导) found by a search: the highlighted name, picture, titles and the leader entry. */
class LeaderViewModel : BaseViewModel() {
    @JvmField val title = AnnotatedString.Builder()
    @JvmField var url: String? = null
    @JvmField var departmentTitle: String? = null
    @JvmField var authorTitle: String? = null
    @JvmField var leaderTitle: String? = null
    @JvmField val news = XZ_leader()
}
