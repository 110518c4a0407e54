/*
 * Holds a class id, empty by default but nullable, and a map from each class id to its channel
 * list.
 */
package cn.com.elrotor.mobile.local.home.model

import cn.com.elrotor.mobile.common.utils.NotProguard
import cn.com.elrotor.mobile.local.api.ChannelData

import java.util.HashMap

import kotlin.jvm.JvmField

@NotProguard
class UserOrderedLocalData {
    @JvmField
    var classId: String? = ""

    var classIdToChannelsMap: HashMap<String, List<ChannelData>> = HashMap()
}
