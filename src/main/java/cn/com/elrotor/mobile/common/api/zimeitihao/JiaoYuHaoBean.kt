package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 教育号列表（getEducationAccount） */
class JiaoYuHaoBean(
    @Json(name = "data") val data: XinHuNanHaoFocusListData? = null,
) : VocBaseResponse()
