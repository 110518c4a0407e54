/*
 * Sends each analytics call on to one or more tracking SDKs through a single MonitorService
 * object. Plain events go to MobclickAgent, MatomoTracker and MonitorActionUtil, while timers,
 * pages and map events go to QuickTrackingAnalytics. Each method taking an id returns early when
 * that id is null or empty, and every property map passes through filterStringMap or filterAnyMap
 * first. Duration events pair startEvent with endEvent through the shared pendingEvents map. The
 * timer calls need the id that startTimer returns.
 */
package cn.com.elrotor.mobile.wxhn.statistical

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.services.MonitorService
import cn.com.elrotor.mobile.wxhn.push.ZhongXuanBuDataInstance
import com.umeng.analytics.MobclickAgent
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

object MonitorManagerImpl : MonitorService {
    const val MODULE_NAME = "Statistical"

    /**
     * Holds at most one started duration event per event id, from startEvent until endEvent
     * removes it; the concurrent map lets starts and ends come from different threads.
     */
    private val pendingEvents = ConcurrentHashMap<String, UmengEvent>()

    override fun onEvent(eventId: String?) {
        if (TextUtils.isEmpty(eventId)) {
            return
        }
        onEventWithMap(eventId!!, null)
    }

    override fun onEventWithMap(eventId: String?, data: Map<String, String>?) {
        if (TextUtils.isEmpty(eventId)) {
            return
        }
        // filterStringMap returns null for a null or empty input, but it returns an empty map when
        // every entry is dropped. For example, {"a":"1","":"x"} becomes {"a":"1"}, while {"":"x"}
        // becomes {}.
        val filtered = filterStringMap(data)
        // Both null and empty count as having no properties, so {"":"x"} is sent through the calls
        // that take no map.
        val hasProperties = filtered != null && !filtered.isEmpty()
        if (hasProperties) {
            MobclickAgent.onEvent(ComposeBaseApplication.appContext, eventId, filtered)
        } else {
            MobclickAgent.onEvent(ComposeBaseApplication.appContext, eventId)
        }
        if (hasProperties) {
            MatomoTracker.trackScreen(eventId!!, filtered)
        } else {
            MatomoTracker.trackScreen(eventId!!, null)
        }
        // MonitorActionUtil gets null rather than an empty map when nothing survived filtering,
        // matching the two SDK branches above.
        MonitorActionUtil.reportAction(eventId, if (hasProperties) filtered else null)
        if (hasProperties) {
            filtered.toString()
        }
    }

    override fun startEvent(eventId: String?, data: Map<String, String>?) {
        if (TextUtils.isEmpty(eventId)) {
            return
        }
        val filtered = filterStringMap(data)
        // With no usable properties the event still carries an empty map, so endEvent always has a
        // non-null params map to send.
        val workingMap = if (filtered == null) LinkedHashMap() else filtered

        // Starting an id that is already pending throws away the earlier start, so the measured
        // duration runs from the latest start.
        pendingEvents.remove(eventId!!)
        val event = UmengEvent().apply {
            this.eventId = eventId
            params = workingMap
            // elapsedRealtime is monotonic and keeps counting during sleep, so wall-clock changes
            // do not skew the duration.
            startTime = SystemClock.elapsedRealtime()
        }
        pendingEvents[eventId] = event
    }

    override fun endEvent(eventId: String?) {
        if (TextUtils.isEmpty(eventId)) {
            return
        }
        // An endEvent with no matching start, or a second endEvent for the same id, finds nothing
        // and returns without reporting.
        val event = pendingEvents.remove(eventId!!) ?: return
        // The duration is the milliseconds since the start, truncated to Int. For example, a start
        // at 10_000 and an end at 12_500 gives 2500, sent as the Umeng event value with the
        // start's params.
        if (event.startTime > 0) {
            // 将持续时间纳入友盟事件中
            MobclickAgent.onEventValue(
                ComposeBaseApplication.appContext,
                eventId,
                event.params,
                (SystemClock.elapsedRealtime() - event.startTime).toInt()
            )
        }
    }

    /**
     * Returns the SDK's timer id, which pauseEventTimer, resumeEventTimer, endEventTimer and
     * setTimerProperties expect. It returns null when the event id is empty or no application
     * context exists.
     */
    override fun startTimer(eventId: String?): String? {
        if (TextUtils.isEmpty(eventId)) {
            return null
        }
        val context = ComposeBaseApplication.appContext ?: return null
        return QuickTrackingAnalytics.startEventTimer(context, eventId!!)
    }

    override fun pauseEventTimer(timerId: String?) {
        if (TextUtils.isEmpty(timerId)) {
            return
        }
        QuickTrackingAnalytics.pauseEventTimer(timerId!!)
    }

    override fun resumeEventTimer(timerId: String?) {
        if (TextUtils.isEmpty(timerId)) {
            return
        }
        QuickTrackingAnalytics.resumeEventTimer(timerId!!)
    }

    override fun endEventTimer(timerId: String?) {
        if (TextUtils.isEmpty(timerId)) {
            return
        }
        QuickTrackingAnalytics.endEventTimer(timerId!!)
    }

    override fun setTimerProperties(timerId: String?, data: Map<String, Any?>?) {
        if (TextUtils.isEmpty(timerId)) {
            return
        }
        // The filtered map may be null, either because no data was given or because the input map
        // was empty.
        QuickTrackingAnalytics.setEventTimerProperties(timerId!!, filterAnyMap(data))
    }

    override fun flushPendingLogs() {
        // Only forwards to the tick of ZhongXuanBuDataInstance; no queue is kept here.
        ZhongXuanBuDataInstance.onTimerTick()
    }

    override fun trackEventWithMap(eventId: String?, data: Map<String, Any?>?) {
        if (TextUtils.isEmpty(eventId)) {
            return
        }
        // Without an application context the event is dropped silently. startPage and endPage need
        // no context and have no such check.
        val context = ComposeBaseApplication.appContext ?: return
        QuickTrackingAnalytics.trackEvent(context, eventId!!, filterAnyMap(data))
    }

    override fun startPage(pageId: String?) {
        if (TextUtils.isEmpty(pageId)) {
            return
        }
        QuickTrackingAnalytics.startPage(pageId!!)
    }

    override fun setPageMetrics(pageId: String?, data: Map<String, Any?>?) {
        if (TextUtils.isEmpty(pageId)) {
            return
        }
        val context = ComposeBaseApplication.appContext ?: return
        QuickTrackingAnalytics.setPageProperties(context, pageId!!, filterAnyMap(data))
    }

    override fun endPage(pageId: String?) {
        if (TextUtils.isEmpty(pageId)) {
            return
        }
        QuickTrackingAnalytics.endPage(pageId!!)
    }

    override fun onResume(context: Context?) {
        context?.let { MobclickAgent.onResume(it) }
    }

    override fun onPause(context: Context?) {
        context?.let { MobclickAgent.onPause(it) }
    }

    override fun init(context: Context?) {
        // Only QuickTrackingAnalytics is initialized by this method; a null context does nothing.
        context?.let { QuickTrackingAnalytics.init(it) }
    }

    override fun onProfileSignIn(userId: String?) {
        if (TextUtils.isEmpty(userId)) {
            return
        }
        MobclickAgent.onProfileSignIn(userId)
        // The user profile is registered with QuickTrackingAnalytics using the application
        // context; if that context is null, updateUserProfile does nothing.
        updateUserProfile(ComposeBaseApplication.appContext)
    }

    override fun onProfileSignOff() {
        // Sign-off has no guard and clears the profile in both SDKs.
        MobclickAgent.onProfileSignOff()
        QuickTrackingAnalytics.clearProfile(ComposeBaseApplication.appContext)
    }

    override fun updateUserProfile(context: Context?) {
        context?.let { QuickTrackingAnalytics.registerUserProfile(it) }
    }

    override fun onCustomEvent(eventId: String?, data: Map<String, String>?) {
        // Behaves exactly like onEventWithMap, filtering included.
        onEventWithMap(eventId, data)
    }

    fun start(eventId: String?, data: Map<String, String>?) {
        // Same as startEvent, so the same id replaces any pending start.
        startEvent(eventId, data)
    }

    /**
     * Entries keep their input order, and empty keys are dropped. The null check covers maps
     * filled from Java, whose values the Kotlin type cannot vouch for.
     */
    private fun filterStringMap(data: Map<String, String>?): Map<String, String>? {
        if (data == null || data.isEmpty()) {
            return null
        }
        val safe: MutableMap<String, String> = LinkedHashMap(data.size)
        for ((key, value) in data) {
            if (key.isNotEmpty() && value != null) {
                safe[key] = value
            }
        }
        return safe
    }

    /**
     * Follows the same rules as filterStringMap for values of any type: null or empty input gives
     * null, and removing every entry gives an empty map.
     */
    private fun filterAnyMap(data: Map<String, Any?>?): Map<String, Any>? {
        if (data == null || data.isEmpty()) {
            return null
        }
        val safe: MutableMap<String, Any> = LinkedHashMap(data.size)
        for ((key, value) in data) {
            if (key.isNotEmpty() && value != null) {
                safe[key] = value
            }
        }
        return safe
    }
}
