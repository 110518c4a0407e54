/*
 * Starts audio recording once the microphone and storage or media permission is granted. It hands
 * the recorder a callback that forwards each script string the recorder produces to the web page.
 * Both the grant and every forwarded string re-check the session captured at request time, so
 * output from a recording started by an older page session is dropped.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface

import androidx.appcompat.app.AppCompatActivity
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.services.SPIInstance

internal class RecordAudioPermissionCallback(
    private val jsInterface: VocWebViewJavascriptInterface,
    private val sessionId: Long,
    private val fileName: String,
    private val type: String,
    private val sampleRate: Int,
    private val duration: String
) : DeclarationPermissionManager.PermissionClickCallBack() {
    override fun onGranted() {
        if (!jsInterface.isActiveSession(sessionId)) {
            return
        }
        // Recording needs an AppCompatActivity. If the top activity is missing or of another type,
        // nothing starts and the page gets no reply.
        val activity = ForegroundManager.getTopActivity()
        val appCompatActivity = activity as? AppCompatActivity
        if (appCompatActivity != null) {
            // 启动录制音频
            SPIInstance.audioRecorderService.startRecord(fileName, type, sampleRate, duration.toInt(), { audioWebViewCallJS: String ->
                if (jsInterface.isActiveSession(sessionId)) {
                    // The string is run on the WebView thread, and evaluateJavascript checks the
                    // session once more before it executes.
                    jsInterface.postToWebView { jsInterface.evaluateJavascript(audioWebViewCallJS) }
                }
            }, appCompatActivity
            )
        }
    }
}
