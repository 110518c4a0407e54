/*
 * Agent holds one agent's descriptive and display settings as nullable strings, and it maps to a
 * JSON object under identical keys for both Moshi and Gson. Because every property is nullable, a
 * payload missing any key still builds an instance. Only the two status fields carry defaults, "0"
 * and "1", and these apply when a caller or the Moshi adapter omits them.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@NotProguard
@JsonClass(generateAdapter = true)
data class Agent(
    @Json(name = "appid")
    @Expose
    @SerializedName("appid")
    val appid: String?,
    @Json(name = "agentId")
    @Expose
    @SerializedName("agentId")
    val agentId: String?,
    @Json(name = "agentName")
    @Expose
    @SerializedName("agentName")
    val agentName: String?,
    @Json(name = "agentAvator")
    @Expose
    @SerializedName("agentAvator")
    val agentAvator: String?,
    @Json(name = "agentDesc")
    @Expose
    @SerializedName("agentDesc")
    val agentDesc: String?,
    @Json(name = "status")
    @Expose
    @SerializedName("status")
    val status: String?,
    @Json(name = "homeIcon")
    @Expose
    @SerializedName("homeIcon")
    val homeIcon: String?,
    @Json(name = "summaryIcon")
    @Expose
    @SerializedName("summaryIcon")
    val summaryIcon: String?,
    @Json(name = "summaryContentIcon")
    @Expose
    @SerializedName("summaryContentIcon")
    val summaryContentIcon: String?,
    @Json(name = "showDeepThink")
     @Expose
    @SerializedName("showDeepThink")
    val showDeepThink: String?,
    @Json(name = "showOnlineSearch")
     @Expose
    @SerializedName("showOnlineSearch")
    val showOnlineSearch: String?,
    @Json(name = "showDeepThinkStatus")
    @Expose
    @SerializedName("showDeepThinkStatus")
    val showDeepThinkStatus: String? = "0",
    @Json(name = "showOnlineSearchStatus")
    @Expose
    @SerializedName("showOnlineSearchStatus")
    val showOnlineSearchStatus: String? = "1",
)
