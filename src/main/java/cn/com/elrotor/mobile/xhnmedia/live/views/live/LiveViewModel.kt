/*
 * Holds the data for the live carousel: the module id, a total string and a Compose snapshot list
 * of items.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.live

import android.text.TextUtils

import androidx.compose.runtime.snapshots.SnapshotStateList

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class LiveViewModel : BaseViewModel() {
    var total: String = ""
    var module_id: String = ""
    var dataList: SnapshotStateList<LiveListViewModel> =
        SnapshotStateList<LiveListViewModel>()

    /**
     * total only controls whether any text is shown; the number comes from dataList. For example,
     * a non-empty total with 3 items gives "共3场".
     */
    fun getCountString(): String {
        return if (!TextUtils.isEmpty(total)) "共${dataList.size}场" else ""
    }
}
