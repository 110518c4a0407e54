package cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig

import cn.com.elrotor.mobile.common.basicdata.usergrow.UserGrowRequest
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.views.PointGetToast

/**
 * Reports an action that earns points (v5/points/add) for the signed-in user; the values given go
 * with it under their names. The server answers the points gained and the user's new total; points
 * gained show in the points toast.
 */
object PointsApiUtil {
    private const val PATH = "v5/points/add"

    @JvmStatic
    @JvmOverloads
    fun requestPoints(
        action: String,
        task_id: Any? = null,
        channel_id: Any? = null,
        article_id: Any? = null,
        video_id: Any? = null,
        audio_id: Any? = null,
        duration: Any? = null
    ) {
        val params = LinkedHashMap<String, String>()
        params["action"] = action
        task_id?.let { params["task_id"] = it.toString() }
        channel_id?.let { params["channel_id"] = it.toString() }
        article_id?.let { params["article_id"] = it.toString() }
        video_id?.let { params["video_id"] = it.toString() }
        audio_id?.let { params["audio_id"] = it.toString() }
        duration?.let { params["duration"] = it.toString() }
        UserGrowRequest.post(PATH, params) { data ->
            data.get("total")?.takeIf { !it.isJsonNull }?.let { UserPointsInfo.instance.setPoints(it.asInt) }
            val points = data.get("points")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            if (points > 0) {
                PointGetToast.showPointsToast(data.get("message")?.takeIf { !it.isJsonNull }?.asString.orEmpty(), points)
            }
        }
    }

    /** Points for reading: the article and its channel. */
    @JvmStatic
    fun submitPoints(action: String, classId: String?, newsId: String?) =
        requestPoints(action, channel_id = classId, article_id = newsId)

    @JvmStatic
    fun addPoints(action: String, newsId: String?, classId: String?) =
        requestPoints(action, channel_id = classId, article_id = newsId)
}
