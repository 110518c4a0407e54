package cn.com.elrotor.mobile.xhnmedia.live.views.review

import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel

/** The head of the replays (直播回顾) section, holding the first page of replays. */
@NotProguard
class LiveReviewHeadModel : BaseViewModel() {
    var dataList: SnapshotStateList<LiveListViewModel> = SnapshotStateList()
}
