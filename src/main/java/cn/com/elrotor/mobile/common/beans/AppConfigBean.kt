package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** The answer of v5/app/getinfov2: the app config in data. */
@NotProguard
data class AppConfigBean(
    @SerializedName("data") @Json(name = "data") val data: AppConfigData?,
    @SerializedName("message") @Json(name = "message") val message: String?,
    @SerializedName("statecode") @Json(name = "statecode") val statecode: Int?,
    @SerializedName("time") @Json(name = "time") val time: Int?,
)
