/*
 * Declares the analytics calls: abstract members an implementation must supply, and many default
 * names that route to one member of a pair or to a base call. Maps with any values become text
 * maps for plain events. Page calls all end in startPage, setPageMetrics or endPage.
 */
package cn.com.elrotor.mobile.common.services

import android.content.Context

/**
 * Analytics (UMeng events, QuickTracking pages/timers). Implementations: MonitorManagerImpl holds the
 * logic, MonitorServiceProvider (registered for the service loader) forwards to it. Each pair of names
 * below calls the other, so an implementation overrides one name of each pair.
 */
interface MonitorService {
    /**
     * The one-argument onEvent is abstract; the two-argument onEvent below is a separate overload
     * with a default body.
     */
    fun onEvent(eventId: String?)

    /**
     * If neither member of a pair is overridden, a call bounces between the two until a
     * StackOverflowError.
     */
    fun onEventWithMap(eventId: String?, data: Map<String, String>?) { onEventWithAttributes(eventId, data) }
    fun onEventWithAttributes(eventId: String?, data: Map<String, String>?) { onEventWithMap(eventId, data) }

    fun startEvent(eventId: String?, data: Map<String, String>?)
    fun endEvent(eventId: String?)

    fun startTimer(eventId: String?): String? = startEventTimer(eventId)
    fun startEventTimer(eventId: String?): String? = startTimer(eventId)
    fun pauseEventTimer(timerId: String?)
    fun resumeEventTimer(timerId: String?)
    fun endEventTimer(timerId: String?)
    fun setTimerProperties(timerId: String?, data: Map<String, Any?>?) { setEventTimerProperties(timerId, data) }
    fun setEventTimerProperties(timerId: String?, data: Map<String, Any?>?) { setTimerProperties(timerId, data) }

    fun flushPendingLogs()

    fun trackEventWithMap(eventId: String?, data: Map<String, Any?>?) { onEventObject(eventId, data) }
    fun onEventObject(eventId: String?, data: Map<String, Any?>?) { trackEventWithMap(eventId, data) }

    fun startPage(pageId: String?) { onPageStart(pageId) }
    fun onPageStart(pageId: String?) { startPage(pageId) }
    fun setPageMetrics(pageId: String?, data: Map<String, Any?>?) { setPageProperties(pageId, data) }
    fun setPageProperties(pageId: String?, data: Map<String, Any?>?) { setPageMetrics(pageId, data) }
    fun endPage(pageId: String?) { onPageEnd(pageId) }
    fun onPageEnd(pageId: String?) { endPage(pageId) }

    fun onResume(context: Context?)
    fun onPause(context: Context?)

    fun init(context: Context?)
    fun onProfileSignIn(userId: String?)
    fun onProfileSignOff()
    fun updateUserProfile(context: Context?)
    fun onCustomEvent(eventId: String?, data: Map<String, String>?)

    /** UMeng event with attributes; values are sent as text, null values dropped. */
    fun onEvent(eventId: String?, params: Map<String, Any?>?) {
        // Null values are dropped first, then the rest become strings: {"a" to 1, "b" to null}
        // sends {"a" to "1"}; a null map stays null.
        onEventWithMap(eventId, params?.filterValues { it != null }?.mapValues { it.value.toString() })
    }
    /**
     * The next four names take the same arguments, and each one reaches onEvent above.
     */
    fun onEventWithParams(eventId: String?, params: Map<String, Any?>?) { onEvent(eventId, params) }
    fun reportEvent(eventId: String?, params: Map<String, Any?>?) { onEvent(eventId, params) }
    fun report(eventId: String?, params: Map<String, Any?>?) { onEvent(eventId, params) }
    fun monitor(eventId: String?, params: Map<String, Any?>?) { onEvent(eventId, params) }

    /**
     * These go to the object-valued track path, which keeps non-text values, unlike onEvent above;
     * trackClick sends no attributes.
     */
    fun trackEvent(eventId: String?, params: Map<String, Any?>?) { trackEventWithMap(eventId, params) }
    fun track(eventId: String?, params: Map<String, Any?>?) { trackEventWithMap(eventId, params) }
    fun trackClick(eventId: String?) { trackEventWithMap(eventId, null) }

    /**
     * Only the page id reaches startPage; params is not passed on.
     */
    fun onPageStart(pageId: String?, params: Map<String, Any?>?) { startPage(pageId) }
    fun onPageResume(pageId: String?) { startPage(pageId) }
    /**
     * The show, view and track names record params through setPageMetrics without starting the
     * page.
     */
    fun onPageShow(pageId: String?, params: Map<String, Any?>?) { setPageMetrics(pageId, params) }
    fun onPageView(pageId: String?, params: Map<String, Any?>?) { setPageMetrics(pageId, params) }
    fun trackPageView(pageId: String?, params: Map<String, Any?>?) { setPageMetrics(pageId, params) }
    fun trackPageProperties(pageId: String?, params: Map<String, Any?>?) { setPageMetrics(pageId, params) }
    fun trackPageDetail(pageId: String?, params: Map<String, Any?>?) { setPageMetrics(pageId, params) }
    /**
     * Pause and dispose both end the page, so a page paused and then disposed gets endPage twice.
     */
    fun onPagePause(pageId: String?) { endPage(pageId) }
    fun onPageDispose(pageId: String?) { endPage(pageId) }
    fun end(eventId: String?) { endEvent(eventId) }
    /**
     * Only flushes pending logs; it takes no progress value.
     */
    fun onPlayProgress() { flushPendingLogs() }
}
