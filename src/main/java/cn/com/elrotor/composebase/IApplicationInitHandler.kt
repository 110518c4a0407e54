package cn.com.elrotor.composebase

/**
 * Start-up work of a module, found with the service loader and run by [ComposeBaseApplication]:
 * [preInit] for every handler first, then (once the privacy policy is agreed) [init] and
 * [onCreate], then [postInit]; [onCreateDelayed] a moment after start-up; [onTerminate] at the end.
 */
interface IApplicationInitHandler {
    fun preInit(application: ComposeBaseApplication) {}

    fun init(application: ComposeBaseApplication, mainProcess: Boolean) {}

    fun onCreate(application: ComposeBaseApplication, isFirst: Boolean) {}

    fun postInit(application: ComposeBaseApplication) {}

    fun onCreateDelayed(application: ComposeBaseApplication) {}

    /** When true, [init] and [onCreate] run on a worker thread. */
    fun isAsync(): Boolean = false

    fun onTerminate(application: ComposeBaseApplication) {}
}
