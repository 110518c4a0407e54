/*
 * Once camera and microphone permission is granted, hands the page's raw short-video JSON to the
 * interface, which parses it and starts recording only if the requesting session is still current.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface

import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager

internal class RecordShortVideoPermissionCallback(
    private val jsInterface: VocWebViewJavascriptInterface,
    private val sessionId: Long,
    private val json: String
) : DeclarationPermissionManager.PermissionClickCallBack() {
    override fun onGranted() {
        if (jsInterface.isActiveSession(sessionId)) {
            jsInterface.startShortVideo(json, sessionId)
        }
    }
}
