package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 是否已关注某号（isFocus）：data.is_focus 为 "1" 时已关注 */
class XinHuNanHaoIsFocusBean(
    @Json(name = "data") val data: XinHuNanHaoIsFocusData? = null,
) : VocBaseResponse()

data class XinHuNanHaoIsFocusData(
    @Json(name = "is_focus") val isFocus: String? = null,
) {
    /** 1 when followed: the form the personal page reads (getFocusState). */
    val focusState: Int get() = if (isFocus == "1") 1 else 0
}
