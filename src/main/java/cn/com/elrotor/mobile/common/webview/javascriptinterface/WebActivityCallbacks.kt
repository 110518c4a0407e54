package cn.com.elrotor.mobile.common.webview.javascriptinterface

/**
 * What the hosting page does for the vmobile bridge's page calls (setTitle, setEnableShare,
 * setEnableTopbar, setImmersedStatusbar, debugMode, setNavigationBackgroundColor); VocWebView takes
 * each from its [WebActivityFunctionsInterface]. A null entry ignores the call.
 */
class WebActivityCallbacks(
    val onSetTitle: ((String?) -> Unit)? = null,
    val onSetEnableShare: ((String?) -> Unit)? = null,
    val onSetEnableTopbar: ((String?) -> Unit)? = null,
    val onSetImmersedStatusbar: ((Boolean, Boolean, Boolean) -> Unit)? = null,
    val onDebugMode: (() -> Unit)? = null,
    val onSetNavigationBackgroundColor: ((String?) -> Unit)? = null,
)
