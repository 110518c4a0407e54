package cn.com.elrotor.composebase.foreground

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the started activities of the app: the top activity, and whether the app is in the
 * foreground; tells the [ForegroundListener]s (added ones and those registered as services)
 * on each switch.
 */
object ForegroundManager : Application.ActivityLifecycleCallbacks {
    private val listeners = CopyOnWriteArrayList<ForegroundListener>()
    private val activities = ArrayList<WeakReference<Activity>>()
    private var startedCount = 0
    private var application: Application? = null

    /** True once [init] has hooked the activity callbacks. */
    @JvmStatic
    var isTracking = false
        private set

    /** Set while an activity is recreated for a configuration change, until the new one starts. */
    private var changingConfiguration = false

    /** Set when the app came back from the background, until the next activity resumes. */
    private var returnedFromBackground = false

    @JvmStatic
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun init(app: Application) {
        if (isTracking) return
        application = app
        app.registerActivityLifecycleCallbacks(this)
        isTracking = true
        VocServiceLoader.loadAll(ForegroundListener::class.java).forEach { addListener(it) }
    }

    /**
     * A listener added while the app is already in the foreground is told so at once (a model that
     * loads on foreground, first touched by a tab drawn after start, gets its first load); a
     * one-shot listener is then not kept.
     */
    @JvmStatic
    fun addListener(listener: ForegroundListener) {
        if (listeners.contains(listener)) return
        if (isForeground()) {
            listener.onForeground()
            listener.toForeground()
            if (listener.isOneShot()) return
        }
        listeners.add(listener)
    }

    @JvmStatic
    fun registerListener(listener: ForegroundListener) = addListener(listener)

    @JvmStatic
    fun register(listener: ForegroundListener) = addListener(listener)

    @JvmStatic
    fun removeListener(listener: ForegroundListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun isForeground(): Boolean = startedCount > 0

    @JvmStatic
    fun getTopActivity(): Activity? = synchronized(activities) {
        activities.lastOrNull { it.get() != null && !it.get()!!.isFinishing }?.get()
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? = getTopActivity()

    @JvmStatic
    fun getForegroundActivity(): Activity? = getTopActivity()

    @JvmStatic
    fun currentActivity(): Activity? = getTopActivity()

    /** The top activity, or the application when no activity is open. */
    @JvmStatic
    fun getCurrentContext(): Context? = getTopActivity() ?: application

    /** The welcome ad is not shown again when the app only returned from the background. */
    @JvmStatic
    fun shouldSkipWelcomeAd(): Boolean = returnedFromBackground

    /** Brings the app's task to the front by restarting its top activity. */
    @JvmStatic
    fun bringToFront() {
        val top = getTopActivity() ?: return
        if (isForeground()) return
        top.startActivity(Intent(top, top.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    val instance: ForegroundManager get() = this

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activities) { activities.add(WeakReference(activity)) }
    }

    override fun onActivityStarted(activity: Activity) {
        if (changingConfiguration) {
            changingConfiguration = false
            return
        }
        startedCount++
        if (startedCount == 1) {
            for (l in listeners) {
                l.onForeground()
                l.toForeground()
                if (l.isOneShot()) listeners.remove(l)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        synchronized(activities) {
            activities.removeAll { it.get() == null || it.get() === activity }
            activities.add(WeakReference(activity))
        }
        returnedFromBackground = false
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            changingConfiguration = true
            return
        }
        startedCount--
        if (startedCount == 0) {
            returnedFromBackground = true
            for (l in listeners) {
                l.onBackground()
                l.toBackground()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activities) { activities.removeAll { it.get() == null || it.get() === activity } }
    }
}
