/*
 * Runs after calendar permission is granted for a batch of events that the page wants removed. It
 * asks CalendarReminderUtils to delete each event by title, start time and end time, and counts
 * true and false results. It then posts the counts to the page through
 * setRemoveEventOfCalendarResult. The captured session id drops the whole batch if the page
 * session changed while the permission dialog was open.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface

import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.utils.CalendarReminderUtils
import cn.com.elrotor.mobile.common.webview.javascriptinterface.VocWebViewJavascriptInterface.CalendarEvent
import org.json.JSONObject

internal class RemoveEventOfCalendarPermissionCallback(
    private val jsInterface: VocWebViewJavascriptInterface,
    private val sessionId: Long,
    private val events: List<CalendarEvent>
) : DeclarationPermissionManager.PermissionClickCallBack() {
    override fun onGranted() {
        // A stale session returns before any deletion, so no events are removed for a page that is
        // no longer current.
        if (!jsInterface.isActiveSession(sessionId)) {
            return
        }
        var success = 0
        var error = 0
        // 移除指定的日程
        events.forEach { event ->
            if (CalendarReminderUtils.deleteCalendarEvent(
                    jsInterface.context,
                    event.title,
                    event.start_time,
                    event.end_time
                )
            ) {
                success++
            } else {
                error++
            }
        }
        // Counts are captured by value. For example, removing two events where neither matched
        // sends {"success":0,"error":2}.
        jsInterface.postToWebView { sendRemoveEventResult(success, error, jsInterface) }
    }

    companion object {
        private fun sendRemoveEventResult(
            success: Int,
            error: Int,
            jsInterface: VocWebViewJavascriptInterface
        ) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("success", success)
                jsonObject.put("error", error)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            jsInterface.evaluateJavascript("javascript:setRemoveEventOfCalendarResult($jsonObject)")
        }
    }


}
