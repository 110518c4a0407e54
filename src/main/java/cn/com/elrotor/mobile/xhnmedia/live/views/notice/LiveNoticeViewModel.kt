package cn.com.elrotor.mobile.xhnmedia.live.views.notice

import android.text.TextUtils
import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel

/** The upcoming lives (直播预告) section of the live home. */
@NotProguard
class LiveNoticeViewModel : BaseViewModel() {
    var total: String = ""
    var module_id: String = ""
    var dataList: SnapshotStateList<LiveListViewModel> = SnapshotStateList()

    /** "共N场" from the list size, shown only when the server gave a total. */
    fun getCountString(): String = if (!TextUtils.isEmpty(total)) "共${dataList.size}场" else ""
}
