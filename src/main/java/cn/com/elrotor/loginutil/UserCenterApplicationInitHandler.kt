/*
 * Hooks login and session tracking into application start-up through AutoService registration as
 * an IApplicationInitHandler. onCreate subscribes this object to ForegroundManager. Each
 * foreground event schedules a login-state refresh and logs a session_duration event, and each
 * background event logs the matching end event. isAsync returns false, and the delayed and
 * terminate hooks do nothing.
 */
package cn.com.elrotor.loginutil

import android.os.Handler
import android.os.Looper
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.IApplicationInitHandler
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundListener
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import com.google.auto.service.AutoService

@AutoService(IApplicationInitHandler::class)
class UserCenterApplicationInitHandler : IApplicationInitHandler, ForegroundListener {

    /**
     * Resolved once, when the handler instance is constructed.
     */
    val loginService: ILoginService = VocServiceLoader.load(ILoginService::class.java)

    override fun onCreate(application: ComposeBaseApplication, isFirst: Boolean) {
        // Foreground and background callbacks only start arriving after this registration.
        ForegroundManager.addListener(this)
    }


    override fun onCreateDelayed(application: ComposeBaseApplication) {

    }

    override fun isAsync(): Boolean {
        return false
    }

    override fun onTerminate(application: ComposeBaseApplication) {

    }

    override fun onForeground() {
        // Posts to the main thread with a 10000 ms delay. onBackground does not remove the
        // callback, so it still runs if the app leaves the foreground within that time.
        Handler(Looper.getMainLooper()).postDelayed({ loginService.refreshLoginState() }, 10000)
        // call_type "0" marks a session start and "1" in onBackground marks its end, under the
        // same event name.
        SPIInstance.getMonitorService().onEvent("session_duration", MonitorParams.obtain().apply { put("call_type", "0") })
    }

    override fun onBackground() {
        SPIInstance.getMonitorService().onEvent(
            "session_duration",
            MonitorParams.obtain().apply { put("call_type", "1") }
        )
    }
}
