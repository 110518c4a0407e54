package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 新湖南号主页（getPersonalAccount） */
class XinHuNanHaoPersonalPageBean(
    @Json(name = "data") val data: XinHuNanHaoPersonalPageData? = null,
) : VocBaseResponse()
