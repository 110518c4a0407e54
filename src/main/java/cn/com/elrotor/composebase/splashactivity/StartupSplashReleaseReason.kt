package cn.com.elrotor.composebase.splashactivity

/**
 * Why the system splash screen was let go (recorded by [StartupSplashGate]).
 */
enum class StartupSplashReleaseReason {
    // 引导页等需要用户操作的内容已显示
    INTERACTIVE_CONTENT_READY,

    // 开屏广告已显示
    WELCOME_AD_READY,

    // 主页已可显示
    MAIN_PAGE_READY,
}
