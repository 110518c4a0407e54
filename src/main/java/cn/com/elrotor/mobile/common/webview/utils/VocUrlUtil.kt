/*
 * Decides whether a URL is taken away from the WebView. Custom schemes are passed to SchemeUtil,
 * and HTTP(S) links whose path ends in a document extension are opened in an external app. When
 * isDocumentUrl returns true, it has already scheduled a leave-confirmation dialog or started the
 * browser, so callers must treat true as handled. All these paths end in an ACTION_VIEW intent
 * started from the application context.
 */
package cn.com.elrotor.mobile.common.webview.utils

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.MimeTypeMap
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.CommonDialog
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import java.net.URL
import java.util.Locale

fun isDocumentUrl(url: String?): Boolean {
    var fileExtension = ""
    if (TextUtils.isEmpty(url)) {
        return false
    }

    // 检查是否为HTTP/HTTPS链接
    if (!url!!.startsWith("http://") && !url!!.startsWith("https://")) {
        return false
    }

    try {
        // 提取URL路径部分
        val path = URL(url).path

        // 提取文件扩展名
        fileExtension = path.substringAfterLast(".", "")
    } catch (e: Exception) {
        // 捕获URL解析异常
    }

    fileExtension = fileExtension.lowercase(Locale.getDefault())
    Logcat.D(
        "isDocForReader",
        "fileExtension: $fileExtension"
    )

    // 获取文件类型
    val mimeType = MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(fileExtension)
    Logcat.D("isDocForReader", "mimeType: $mimeType")

    // 检查是否需要直接加载
    var needLoad =
        (mimeType != null && !mimeType.isEmpty() && mimeType.startsWith("application/"))
    // 支持的文档扩展名
    when (fileExtension) {
        "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf",
            "csv", "odt" -> {
            needLoad = true
        }
    }

    // 排除特定的URL参数
    if (!needLoad || url.contains("debugtbs")) {
        return false
    }
    // The dialog is posted 500 ms later, so showLeaveDialog looks up the foreground activity again
    // when it runs.
    if (ForegroundManager.getForegroundActivity() != null) {
        // 延迟显示离开对话框
        Handler(Looper.getMainLooper()).postDelayed({ showLeaveDialog(url) }, 500)
    } else {
        launchBrowser(url)
    }
    return true
}

/**
 * If no foreground activity remains when this runs, the browser opens directly.
 */
fun showLeaveDialog(url: String){
    val activity = ForegroundManager.getForegroundActivity()
    if (activity == null) {
        launchBrowser(url)
        return
    }
    // The browser is launched only from the lambda given to the confirm dialog.
    CommonDialog.showConfirmDialog(activity, "提示","即将离开"+ ComposeBaseApplication.appName+"，在浏览器打开", "取消","允许") {
        launchBrowser(url)
    }
}
fun openLinkDirect(url: String){
    // 直接打开链接，不显示确认弹窗
    launchBrowser(url)
}
fun launchBrowser(url: String){
    // 执行实际的打开操作
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // This flag is required because the intent is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ComposeBaseApplication.appContext!!.startActivity(intent)
    } catch (e: Exception) {
        Logcat.D("无法打开第三方应用")
    }
}
fun shouldHandleUrl(url: String?): Boolean {
    // These run in order and stop at the first true result, so an empty URL never reaches
    // SchemeUtil, and isDocumentUrl runs only for schemes SchemeUtil did not handle.
    return TextUtils.isEmpty(url) || SchemeUtil.handleScheme(url) || isDocumentUrl(
        url
    )
}

fun String.interceptUrl(): Boolean = shouldHandleUrl(this)
