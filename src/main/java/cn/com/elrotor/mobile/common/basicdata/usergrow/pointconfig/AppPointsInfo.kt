package cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig

import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoBean
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager

/**
 * The points rules of the app info: what points are called, and which actions earn how many
 * (an action missing from the rules, or not open, earns none).
 */
object AppPointsInfo {
    /** Signing in (once a day). */
    const val LOGIN = "login"

    /** Reading an article (10 s on the page). */
    const val READ_NEWS = "read_news"

    @JvmField
    val instance: AppPointsInfo = this

    private val config: AppInfoBean.PointsConfig? get() = AppInfoManager.appInfo.points

    private fun actionOf(action: String?): AppInfoBean.PointsAction? =
        config?.actions?.firstOrNull { it.action == action }

    fun getLoginAction(): String = LOGIN

    fun getPointsUnitName(): String = config?.unitName?.takeIf { it.isNotEmpty() } ?: "积分"

    /** Put before the user's points on the My page ("积分：120"). */
    fun getPointsLabel(): String = config?.label?.takeIf { it.isNotEmpty() } ?: (getPointsUnitName() + "：")

    fun isActionEnabled(action: String?): Boolean = actionOf(action)?.open == 1

    fun isPointOpen(action: String?): Boolean = isActionEnabled(action)

    fun canGetPoints(action: String?): Boolean = isActionEnabled(action)

    /** The points of a login with their unit ("5积分"). */
    fun getLoginPointsText(): String = (actionOf(LOGIN)?.points ?: 0).toString() + getPointsUnitName()
}
