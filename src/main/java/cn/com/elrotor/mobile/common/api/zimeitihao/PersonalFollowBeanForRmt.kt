package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 用户关注的号（getPersonalFollowList） */
class PersonalFollowBeanForRmt(
    @Json(name = "data") val data: List<PersonalFollowData>? = null,
) : VocBaseResponse()
