/*
 * Answers a location permission request made by the web page. On denial it still replies, with a
 * status-0 location payload built from cached values. On grant it asks the location service to
 * start. Either branch acts only while the requesting session is still current.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface

import android.content.Context
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.services.SPIInstance

internal class LocationPermissionCallback(
    private val jsInterface: VocWebViewJavascriptInterface,
    private val sessionId: Long
) : DeclarationPermissionManager.PermissionClickCallBack() {
    override fun onDenied(context: Context?, permissionList: List<String>) {
        super.onDenied(context, permissionList)
        if (jsInterface.isActiveSession(sessionId)) {
            // Passing 0 forces status "0" even when a city name is cached.
            jsInterface.sendLocationInfo(0)
        }
    }

    override fun onGranted() {
        if (jsInterface.isActiveSession(sessionId)) {
            SPIInstance.locationService?.startLocation(true)
        }
    }
}
