/*
 * The message-types answer decodes straight into row view models, with no conversion step between
 * the response and the list.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.xiangwen.message.view.XiangWenMessageViewModel
import com.squareup.moshi.Json

/** 我的消息: one row per message kind. */
class XiangWenMessageBean : VocBaseResponse() {
    @Json(name = "data")
    var data: MutableList<XiangWenMessageViewModel> = ArrayList()
}
