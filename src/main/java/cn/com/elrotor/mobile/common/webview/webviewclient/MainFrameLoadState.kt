package cn.com.elrotor.mobile.common.webview.webviewclient

/** Where the main frame's load stands (see MainFrameLoadStateTracker). */
enum class MainFrameLoadState {
    IDLE,
    LOADING,
    SUCCEEDED,
    FAILED
}
