package cn.com.elrotor.composebase

import cn.com.elrotor.mobile.base.application.BaseApplication
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundManager

/**
 * Base Application of the Compose program. It keeps the app-wide instance and context, the
 * flavour and feature flags, and runs the [IApplicationInitHandler]s registered as services:
 * [IApplicationInitHandler.preInit] always, the rest only once the privacy policy is agreed
 * (at start-up, or when [agreePrivacy] records the agreement).
 */
open class ComposeBaseApplication : BaseApplication() {

    /** What the main page needs from the app; the concrete application may replace it. */
    open class AppComponent {
        open fun isMainPageEnabled(): Boolean = true
    }

    private var handlers: List<IApplicationInitHandler> = emptyList()
    private var initDone = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = this
        context = this
        application = this
        app = this
        ForegroundManager.init(this)
        handlers = VocServiceLoader.loadAll(IApplicationInitHandler::class.java)
        handlers.forEach { it.preInit(this) }
        if (isPrivacyAgreed()) runInitHandlers()
    }

    private fun runInitHandlers() {
        if (initDone) return
        initDone = true
        val mainProcess = isMainProcess()
        val isFirst = !preferences().getBoolean(KEY_STARTED_BEFORE, false)
        preferences().edit().putBoolean(KEY_STARTED_BEFORE, true).apply()
        for (handler in handlers) {
            val work = Runnable {
                handler.init(this, mainProcess)
                handler.onCreate(this, isFirst)
            }
            if (handler.isAsync()) Thread(work, "init-" + handler.javaClass.simpleName).start() else work.run()
        }
        handlers.forEach { it.postInit(this) }
        isReady = true
        Handler(Looper.getMainLooper()).postDelayed({ handlers.forEach { it.onCreateDelayed(this) } }, DELAYED_INIT_MS)
    }

    override fun onTerminate() {
        handlers.forEach { it.onTerminate(this) }
        super.onTerminate()
    }

    private fun preferences() = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isPrivacyAgreed(): Boolean = preferences().getBoolean(KEY_PRIVACY_AGREED, false)

    /** Records that the user agreed to the privacy policy and runs the init handlers. */
    fun agreePrivacy() {
        preferences().edit().putBoolean(KEY_PRIVACY_AGREED, true).apply()
        runInitHandlers()
    }

    fun isMainProcess(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == packageName
    }

    open fun getAppId(): String = getString(R.string.appid)

    fun appId(): String = getAppId()

    fun id(): String = getAppId()

    open fun siteId(): String = getString(R.string.core_site_id)

    open fun getProductCode(): String = getString(R.string.core_product_code)

    fun getAppCode(): String = getProductCode()

    open fun getPackageType(): String = getString(R.string.app_type)

    open fun getChannel(): String = getString(R.string.core_channel)

    /** Query added to the app's own web pages: app id and version. */
    fun getUrlParams(): String = "?appid=" + getAppId() + "&version=" + versionName

    open fun isCustomFontEnabled(): Boolean = false

    /** The signed-in user's token ("" when nobody is signed in). */
    fun getUserToken(): String =
        cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools.getUserInfo(this, "oauth_token")

    companion object {
        const val PREFERENCES_NAME = "compose_base_application"
        const val KEY_PRIVACY_AGREED = "privacy_agreed"
        private const val KEY_STARTED_BEFORE = "started_before"
        private const val DELAYED_INIT_MS = 3000L

        @JvmStatic
        lateinit var instance: ComposeBaseApplication

        @JvmStatic
        lateinit var appContext: Context

        @JvmStatic
        lateinit var context: Context

        @JvmStatic
        lateinit var application: ComposeBaseApplication

        @JvmStatic
        lateinit var app: ComposeBaseApplication

        @JvmStatic
        var appComponent: AppComponent? = AppComponent()

        @JvmStatic
        val appConfig: ComposeBaseApplication get() = instance

        @JvmStatic
        val appName: String get() = appContext.getString(R.string.app_name)

        @JvmStatic
        val versionName: String
            get() = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: ""

        @JvmStatic
        val versionCode: Long
            get() = appContext.packageManager.getPackageInfo(appContext.packageName, 0).longVersionCode

        // Flavour: this build is the main 新湖南 app; the others are the cloud (xhncloud),
        // 融媒体 (rmt) and county builds of the same code.
        @JvmField var isXhnApp = true
        @JvmField var isXhn = isXhnApp
        @JvmField var isXhnBuild = isXhnApp
        @JvmField var isXhnStyle = isXhnApp
        @JvmField var isMainApp = isXhnApp
        @JvmField var isMainFlavor = isXhnApp
        @JvmField var isXinhunan = isXhnApp
        @JvmField var isXhnRmt = isXhnApp
        @JvmField var isRmt = isXhnRmt
        @JvmField var isXhnCloud = false
        @JvmField var isNewsHaNing = false
        @JvmField var isXinHuNanHao = false
        @JvmField var isDebug = false
        @JvmField var isConfigRelease = !isDebug

        // Appearance: whether pages follow the saved light/dark choice (XhnAppearance).
        @JvmField var appearanceMode = true
        @JvmField var appearanceSetting = appearanceMode
        @JvmField var appearance = appearanceMode
        @JvmField var darkModeSetting = appearanceMode
        @JvmField var darkModeConfig = appearanceMode
        @JvmField var appearanceConfig = appearanceMode
        @JvmField var themeMode = appearanceMode
        @JvmField var isXhnThemeMode = appearanceMode
        @JvmField var isDarkModeEnabled = appearanceMode
        @JvmField var isDarkModeSupported = appearanceMode
        @JvmField var isDarkSupported = appearanceMode
        @JvmField var supportDarkMode = appearanceMode
        @JvmField var dynamicColor = appearanceMode

        // Features
        @JvmField var useCompose = true
        @JvmField var useLottieLoading = true
        @JvmField var useLottieHeader = true
        @JvmField var useLottieRefreshHeader = useLottieHeader
        @JvmField var isFloatingBottomBar = false
        @JvmField var quickTrackingEnabled = true
        @JvmField var noPictureMode = false
        @JvmField var useLegacyFragment = true
        @JvmField var useTabLayout = false
        @JvmField var useUploadTokenV2 = true
        @JvmField var useWidthScaling = true
        @JvmField var disableCloudUa = false
        @JvmField var userHomeEnabled = true
        @JvmField var useRemoteFavorite = true
        @JvmField var usePlayer = true
        @JvmField var useNewsService = true
        @JvmField var isReporterEnabled = true
        @JvmField var avatarClickEnabled = true
        @JvmField var unifiedMode = false
        @JvmField var isSuoquView = false
        @JvmField var isStandaloneApp = false
        @JvmField var isRtl = false
        @JvmField var isIndicatorStartAligned = false
        @JvmField var hideBottomNavi = false
        /** The scan page's AR button opens the AR scene (its own app, else the AR service). */
        @JvmField var isArEnabled = true

        /** Whether an action must first show the sign-in page (nobody is signed in). */
        @JvmStatic
        fun getIsLoginView(): Boolean = instance.getUserToken().isEmpty()

        /** Whether the app's start-up work (the init handlers) has run. */
        @JvmField var isReady = false
    }
}
