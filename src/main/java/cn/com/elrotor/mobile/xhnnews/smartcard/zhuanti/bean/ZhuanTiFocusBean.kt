package cn.com.elrotor.mobile.xhnnews.smartcard.zhuanti.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** Whether the signed-in user follows a special topic: data.isConcerned 1 followed, 0 not. */
class ZhuanTiFocusBean : VocBaseResponse() {
    @Json(name = "data") var data: ZhuanTiFocusData? = null

    data class ZhuanTiFocusData(
        @Json(name = "is_concerned") var isConcerned: Int = 0
    )
}
