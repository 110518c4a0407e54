/*
 * Connects a WebView's chrome events to the hosting screen: progress and title go to the
 * constructor callbacks, page video fullscreen is shown in `container`, and file choosers are
 * answered through the camera or XhnFilePicker after a runtime permission request. Camera results
 * come back through `activityResultListener`, which is registered on a ResultActivity host and
 * also forwards every result to the share service. `active` and `sessionToken` form a session:
 * `reset` ends it and `activate` opens a new one, so async callbacks carrying an older token are
 * dropped. In debug mode a console panel is laid over the bottom of the WebView, showing page
 * console messages in a bounded buffer.
 */
package cn.com.elrotor.mobile.common.webview.chromeclient

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.FileProvider

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.getActivity
import cn.com.elrotor.composebase.dimen.getScreenHeight
import cn.com.elrotor.composebase.dimen.getScreenWidth
import cn.com.elrotor.composebase.dimen.screenHeight
import cn.com.elrotor.composebase.dimen.screenWidth
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.view.ResultActivity
import cn.com.elrotor.composebase.mvvm.view.ReturnActivityListener
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.VocTextView
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.webview.WebPageActivity
import cn.com.elrotor.mobile.common.webview.javascriptinterface.VocWebViewJavascriptInterface
import cn.com.elrotor.mobile.filepicker.OnXhnFilePickerResultListener
import cn.com.elrotor.mobile.filepicker.XhnFilePicker
import cn.com.elrotor.mobile.filepicker.XhnFileType
import cn.com.elrotor.mobile.filepicker.XhnPickedFile
import cn.com.elrotor.mobile.filepicker.XhnSelectionMode

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

import kotlin.math.max
import kotlin.math.min

/**
 * Constructor parameter `debugMode` only seeds the private field of the same name through
 * `setDebugMode` in `init`; `webView` is kept through a weak reference, and the two lambdas
 * receive progress and title unchanged.
 */
open class VocWebChromeClient(
    var container: ViewGroup? = null,
    webView: WebView,
    debugMode: Boolean,
    private val onWebViewProgressChanged: (progress: Int) -> Unit,
    private val onWebViewTitleReceive: (title: String?) -> Unit
) : WebChromeClient() {

    /**
     * Set together with `customView` only once the fullscreen view is attached, and cleared by
     * `onHideCustomView`, so a non-null value means fullscreen is showing.
     */
    private var customViewCallback: CustomViewCallback? = null
    private var customView: View? = null
    private var debugMode: Boolean = false
    private var consoleView: View? = null
    /**
     * Holds the console text; `appendConsole` trims it so it stays near `MAX_LOG_LENGTH`
     * characters, and it is null whenever the console panel is not present.
     */
    private var consoleBuffer: StringBuilder? = null
    private var consoleTextView: TextView? = null
    private var consoleScrollView: ScrollView? = null
    /**
     * The pending WebView chooser callback; `invokeFileCallback` answers it at most once and then
     * clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Content URI and backing file of the pending camera capture, set together in `launchCamera`
     * and cleared together by `deleteCameraFile`.
     */
    private var cameraUri: Uri? = null
    private var cameraFile: File? = null
    /**
     * Weak reference, so this client does not keep the WebView reachable; every helper reads it
     * through `getWebView` and gives up when it is null.
     */
    private val webViewRef = WeakReference(webView)
    @Volatile
    private var active: Boolean = true
    @Volatile
    private var sessionToken: Long = 0L
    /**
     * Despite its name, this holds whether the WebPageActivity action bar was shown when
     * fullscreen began, so `onHideCustomView` shows it again only in that case.
     */
    private var savedLandscapeFlag: Boolean = true
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Receives results from the ResultActivity it is registered on; it returns early once the
     * session is inactive.
     */
    private val activityResultListener = object : ReturnActivityListener {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (!active) return

            // The camera request code is answered here and also passed to the share service, then
            // `return` keeps it out of the shared handling below.
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                handleCameraResult(resultCode)
                // The share service receives the camera result as well
                webView.context?.let {
                    SPIInstance.shareService.onActivityResult(it, requestCode, resultCode, data)
                }
                return
            }

            when (requestCode) {
                // For these two request codes the page gets a JavaScript call; every non-camera
                // result still reaches the share service afterwards.
                1001 -> webView.loadUrl("javascript:setUserInfo(${VocWebViewJavascriptInterface.buildUserInfoJson(1)})")
                1011 -> webView.loadUrl("javascript:openThirdPartBindPageCallback()")
            }
            SPIInstance.shareService.onActivityResult(webView.context, requestCode, resultCode, data)
        }
    }
    private var resultActivityRef: WeakReference<ResultActivity>? = null

    /**
     * Registers the result listener at construction only if the WebView's context resolves to a
     * ResultActivity; other hosts get no activity results until `attachToActivity` finds one.
     */
    init {
        setDebugMode(debugMode)
        (getActivity(webView.context) as? ResultActivity)?.let {
            it.addActivityResultList(activityResultListener)
            resultActivityRef = WeakReference(it)
        }
    }

    /**
     * `setWebContentsDebuggingEnabled` is a static WebView switch, so this affects every WebView
     * in the process, not only this one.
     */
    open fun setDebugMode(debugMode: Boolean) {
        this.debugMode = debugMode
        WebView.setWebContentsDebuggingEnabled(debugMode)
        if (debugMode) {
            showConsole()
        } else {
            removeConsoleView()
        }
    }


    /**
     * Starts a new session only when the old one was ended by `reset`, so calling this twice in a
     * row keeps the same token; the listener is attached in both cases.
     */
    fun activate(context: Context) {
        if (!active) {
            sessionToken += 1
            active = true
        }
        attachToActivity(context)
    }

    fun attachToActivity(context: Context) {
        // Detaching first keeps the listener from being registered twice and drops it from a
        // previous activity; if the new context is not a ResultActivity the client stays detached.
        detachActivityListener()
        val activity = getActivity(context) as? ResultActivity ?: return
        activity.addActivityResultList(activityResultListener)
        resultActivityRef = WeakReference(activity)
    }

    private fun showConsole() {
        // Returns early when the panel already exists, so repeated debug enabling adds only one
        // panel.
        if (consoleView != null) return
        val webView = getWebView() ?: return
        consoleBuffer = StringBuilder()
        val inflater = LayoutInflater.from(webView.context)
        consoleView = inflater.inflate(R.layout.view_webview_console, webView, false)
        consoleTextView = consoleView?.findViewById<VocTextView>(R.id.tv_console_log)?.also { textView ->
            textView.movementMethod = ScrollingMovementMethod.getInstance()
            // Every text change, including the clear button, schedules a scroll to the bottom.
            textView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable) {
                    scheduleConsoleScroll()
                }
            })
        }
        consoleScrollView = consoleView?.findViewById(R.id.scrollView)
        // This LayoutParams object is shared with `toggleConsoleHeight`, which uses it to hold the
        // target height between open and collapsed states.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            webView.context.resources.getDimensionPixelOffset(R.dimen.x200)
        ).apply {
            gravity = Gravity.BOTTOM
        }
        consoleView?.findViewById<Button>(R.id.btn_close_open)?.setOnClickListener {
            toggleConsoleHeight(layoutParams)
        }
        consoleView?.findViewById<Button>(R.id.btn_clean)?.setOnClickListener {
            // Clearing the buffer as well as the view keeps the next `appendConsole` from bringing
            // the old text back.
            consoleBuffer?.setLength(0)
            consoleTextView?.text = ""
        }
        webView.addView(consoleView, layoutParams)
    }

    /**
     * Safe to call when no panel exists; all console references are nulled so `onConsoleMessage`
     * and `appendConsole` stop writing.
     */
    private fun removeConsoleView() {
        consoleView?.let { view ->
            getWebView()?.removeView(view)
        }
        consoleView = null
        consoleBuffer = null
        consoleTextView = null
        consoleScrollView = null
    }

    private fun toggleConsoleHeight(layoutParams: FrameLayout.LayoutParams) {
        val webView = getWebView() ?: return
        val resources = webView.context.resources
        // A hidden scroll area means collapsed, so this expands to the x200 height; otherwise it
        // collapses to the x40 height, leaving the buttons visible.
        if (consoleScrollView?.visibility == View.GONE) {
            consoleScrollView?.visibility = View.VISIBLE
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen.x200)
            consoleView?.findViewById<Button>(R.id.btn_close_open)?.text = "收起"
        } else {
            consoleScrollView?.visibility = View.GONE
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen.x40)
            consoleView?.findViewById<Button>(R.id.btn_close_open)?.text = "打开"
        }
        // Copies only the height onto the view's own attached params and reassigns them, which
        // makes the view lay out again at the new size.
        consoleView?.let { view ->
            view.layoutParams = view.layoutParams?.apply { height = layoutParams.height }
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        if (debugMode && consoleTextView != null) {
            // The value named `sourceId` is the message level, so each line looks like "[LEVEL]
            // text".
            val sourceId = consoleMessage.messageLevel()
            val formatLog = consoleMessage.message()
            appendConsole("[$sourceId] $formatLog\n")
        }
        // The default result is returned, so logging here does not mark the message as consumed.
        return super.onConsoleMessage(consoleMessage)
    }


    private fun appendConsole(text: String) {
        val buffer = consoleBuffer ?: return
        // Trims from the front before appending. Example with the 65536 limit: buffer 65500 and
        // text 100 give 65600, so removeLength = min(65500, max(100, 16384)) = 16384; those chars
        // go, then everything up to the next newline, so the buffer starts on a whole line.
        if (buffer.length + text.length > MAX_LOG_LENGTH) {
            val removeLength = min(buffer.length, max(text.length, MAX_LOG_LENGTH / 4))
            buffer.delete(0, removeLength)
            val firstLineBreak = buffer.indexOf("\n")
            if (firstLineBreak >= 0) {
                buffer.delete(0, firstLineBreak + 1)
            }
        }
        buffer.append(text)
        consoleTextView?.text = buffer
    }

    private fun scheduleConsoleScroll() {
        // Posted so it runs after the current text update; the target is text height minus
        // viewport height, clamped at 0, e.g. 900 and 300 give a scroll of 600.
        mainHandler.post {
            val scrollView = consoleScrollView ?: return@post
            val textView = consoleTextView ?: return@post
            scrollView.scrollTo(0, max(0, textView.measuredHeight - scrollView.measuredHeight))
        }
    }

    override fun onHideCustomView() {
        // The callback is taken and cleared first so the WebView is told only once, at the end,
        // after the layout is restored.
        val callback = customViewCallback
        customViewCallback = null
        container?.let { rootView ->
            customView?.takeIf { it.parent === rootView }?.let(rootView::removeView)
            // Restores the first child's visibility from the tag saved by `addCustomViewToGroup`,
            // falling back to VISIBLE when the tag is not an Int.
            rootView.getChildAt(0)?.apply {
                visibility = tag as? Int ?: View.VISIBLE
            }
        }
        customView = null
        // Orientation is forced back to portrait whatever it was before fullscreen, and the action
        // bar comes back only if it was shown when fullscreen began.
        ForegroundManager.getCurrentActivity()?.let { activity ->
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            (activity as? WebPageActivity)?.takeIf { savedLandscapeFlag }
                ?.showActionBar("true")
            ImmersedStatusbarUtils.setStatusBar(activity, container, false)
        }

        callback?.let { customViewCallback ->
            runCatching {
                // `runCatching` keeps an exception from the WebView's hide callback from escaping
                // this method.
                customViewCallback.onCustomViewHidden()
            }
        }
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // An inactive client refuses fullscreen by telling the WebView at once that the view is
        // hidden.
        if (!active) {
            hideCustomViewSafely(callback)
            return
        }
        // Without a container or a live WebView the default WebChromeClient handling is used
        // instead.
        val rootView = container ?: run {
            super.onShowCustomView(view, callback)
            return
        }
        val webView = getWebView() ?: run {
            super.onShowCustomView(view, callback)
            return
        }
        val token = sessionToken
        // Reads an attribute of the first video element; the result arrives as a JSON-encoded
        // string, which is why quotes are stripped, and any value other than "landscape" keeps
        // portrait sizing.
        webView.evaluateJavascript("document.querySelector('video').getAttribute('x5-video-orientation');") { value ->
            if (!isCurrentSession(token)) {
                hideCustomViewSafely(callback)
                return@evaluateJavascript
            }
            Logcat.D("VideoOrientation", "Received from JS: $value")
            val isLandscape = value?.replace("\"", "") == "landscape"
            // ensure UI updates happen on main thread
            webView.post {
                if (!isCurrentSession(token)) {
                    hideCustomViewSafely(callback)
                    return@post
                }
                if (isLandscape) {
                    ForegroundManager.getCurrentActivity()?.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }

                // Fields are set only after the view is attached, so `hasCustomView` stays false
                // while the orientation query is still pending.
                addCustomViewToGroup(rootView, view, isLandscape)
                customView = view
                customViewCallback = callback
                enterFullscreenState()
            }
        }

    }

    private fun addCustomViewToGroup(rootView: ViewGroup, view: View, isLandscape: Boolean) {
        // Stores the first child's visibility in its tag before hiding it, for `onHideCustomView`
        // to restore.
        rootView.getChildAt(0)?.apply {
            tag = visibility
            visibility = View.GONE
        }
        // In landscape the size pair is swapped: width comes from the height helper and height
        // from the width value.
        val (viewWidth, viewHeight) = if (isLandscape) {
            getScreenHeight() to screenWidth
        } else {
            getScreenWidth() to screenHeight
        }
        rootView.addView(view, viewWidth, viewHeight)
    }

    private fun enterFullscreenState() {
        val activity = ForegroundManager.getCurrentActivity() ?: return
        if (activity is WebPageActivity) {
            // Records whether the action bar was showing before hiding it, for `onHideCustomView`.
            savedLandscapeFlag = activity.isActionBarShown
            activity.showActionBar("false")
        }
        ImmersedStatusbarUtils.setStatusBar(activity, container, true)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        val activity = findActivity()
        // Denies at once without a dialog when the session is inactive or no live activity is
        // available.
        if (!active || activity == null || activity.isFinishing) {
            callback.invoke(origin, false, false)
            return
        }
        AlertDialog.Builder(activity)
            .setMessage("$origin 请求获取您的位置信息，是否允许？")
            .setPositiveButton("允许") { _, _ -> callback.invoke(origin, active, false) }
            .setNegativeButton("拒绝") { _, _ -> callback.invoke(origin, false, false) }
            .setCancelable(false)
            .show()
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // Returning true after `cancel` marks the dialog as handled, so no default dialog appears.
        if (!active) {
            result.cancel()
            return true
        }
        // A message containing this marker text is confirmed without showing any dialog; every
        // other message gets the default handling.
        if (message.contains("安装最新")) {
            result.confirm()
        } else {
            return super.onJsConfirm(view, url, message, result)
        }
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        onWebViewProgressChanged(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        onWebViewTitleReceive(title)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Answering with null right away still settles the WebView's request, which expects its
        // callback to be called.
        if (!active) {
            filePathCallback.onReceiveValue(null)
            return true
        }

        val mimeType = fileChooserParams.acceptTypes
            ?.filterNot { it.isNullOrBlank() }
            ?.joinToString(",")
            ?.takeIf { it.isNotBlank() }
            ?: "*/*"
        val isMultiple = fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE

        // Any earlier unanswered chooser is settled with null, and a leftover capture file
        // deleted, before this request takes over the callback field.
        invokeFileCallback(null)
        deleteCameraFile(true)

        this.filePathCallback = filePathCallback
        val token = sessionToken
        handleFileChooserRequest(
            mimeType = mimeType,
            forceCamera = fileChooserParams.isCaptureEnabled,
            isMultiple = isMultiple,
            token = token
        )
        // Returning true tells the WebView this client will call `filePathCallback` itself.
        return true
    }

    private fun handleFileChooserRequest(
        mimeType: String,
        forceCamera: Boolean,
        isMultiple: Boolean,
        token: Long
    ) {
        if (!isCurrentSession(token)) return
        val activity = findActivity() ?: run {
            invokeFileCallback(null)
            return
        }

        // Only an image request with capture enabled goes to the camera; video, audio and document
        // requests always open the picker.
        when (resolveFileType(mimeType)) {
            XhnFileType.IMAGE -> {
                if (forceCamera) {
                    requestCameraPermission(activity, token)
                } else {
                    requestFilePermission(activity, XhnFileType.IMAGE, mimeType, isMultiple, token)
                }
            }
            XhnFileType.VIDEO -> requestFilePermission(activity, XhnFileType.VIDEO, mimeType, isMultiple, token)
            XhnFileType.AUDIO -> requestFilePermission(activity, XhnFileType.AUDIO, mimeType, isMultiple, token)
            XhnFileType.DOCUMENT -> requestFilePermission(activity, XhnFileType.DOCUMENT, mimeType, isMultiple, token)
        }
    }

    private fun requestCameraPermission(activity: Activity, token: Long) {
        DeclarationPermissionManager.requestPermission(
            "VocWebChromeClient_Image_Capture",
            DeclarationPermissionManager.buildPermissions(Manifest.permission.CAMERA),
            object : DeclarationPermissionManager.PermissionClickCallBack() {
                override fun onDenied(context: Context?, permissions: List<String>) {
                    super.onDenied(context, permissions)
                    if (isCurrentSession(token)) {
                        invokeFileCallback(null)
                    }
                }

                override fun onGranted() {
                    if (isCurrentSession(token)) {
                        launchCamera(activity, token)
                    }
                }
            }
        )
    }

    private fun requestFilePermission(
        activity: Activity,
        type: XhnFileType,
        mimeType: String,
        isMultiple: Boolean,
        token: Long
    ) {
        // Deferred as a lambda so it can run either right away or from the permission grant
        // callback.
        val openPicker = { launchFilePicker(activity, type, isMultiple, mimeType, token) }
        // Documents open the picker with no storage permission request.
        if (type == XhnFileType.DOCUMENT) {
            openPicker()
            return
        }

        // Below API 33 the single storage permission covers every media type; from 33 on a
        // per-type media permission is used, and since documents return above, the `else` branch
        // means audio.
        val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            DeclarationPermissionManager.buildPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            when (type) {
                XhnFileType.IMAGE -> DeclarationPermissionManager.buildPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                XhnFileType.VIDEO -> DeclarationPermissionManager.buildPermissions(Manifest.permission.READ_MEDIA_VIDEO)
                else -> DeclarationPermissionManager.buildPermissions(Manifest.permission.READ_MEDIA_AUDIO)
            }
        }

        DeclarationPermissionManager.checkAndRequestPermission(
            "VocWebChromeClient_File_Pick",
            permission,
            object : DeclarationPermissionManager.PermissionClickCallBack() {
                override fun onDenied(context: Context?, permissions: List<String>) {
                    super.onDenied(context, permissions)
                    if (isCurrentSession(token)) {
                        invokeFileCallback(null)
                    }
                }

                override fun onGranted() {
                    if (isCurrentSession(token)) {
                        openPicker()
                    }
                }
            },
            false
        )
    }

    // 启动文件选择器
    private fun launchFilePicker(activity: Activity, type: XhnFileType, isMultiple: Boolean, mimeType: String, token: Long) {
        // Building and starting the picker sits in `runCatching`, so any exception shows a toast
        // and answers the page with null.
        if (!isCurrentSession(token)) return
        runCatching {
            XhnFilePicker.Builder(activity, type)
                .apply {
                    options.setSelectionMode(if (isMultiple) XhnSelectionMode.MULTIPLE else XhnSelectionMode.SINGLE)
                    options.setMaxCount(if (isMultiple) MAX_SELECTION_COUNT else 1)
                    options.imageMode = type == XhnFileType.IMAGE
                    val extensions = mimeType.split(',')
                        .map { it.trim().lowercase() }
                        .filter { it.isNotEmpty() && it != "*/*" }
                    val mimeTypes = extensions.filter { it.contains('/') }
                    val suffixes = extensions.filter { it.startsWith('.') }
                    when {
                        mimeTypes.isNotEmpty() -> this.setMimeTypes(mimeTypes)
                        // A document request with no MIME types and no suffixes falls back to
                        // accepting any type.
                        type == XhnFileType.DOCUMENT && suffixes.isEmpty() -> this.setMimeType("*/*")
                    }
                    if (suffixes.isNotEmpty()) {
                        this.setExtensions(suffixes)
                    }
                    start(object : OnXhnFilePickerResultListener {
                        override fun onCancel() {
                            if (!isCurrentSession(token)) return
                            invokeFileCallback(null)
                        }

                        override fun onResult(result: ArrayList<XhnPickedFile>) {
                            if (!isCurrentSession(token)) return
                            // Each picked file's uri string is parsed into a Uri, in the order the
                            // picker returned them.
                            invokeFileCallback(result.map { Uri.parse(it.uri) }.toTypedArray())
                        }
                    })
                }
        }.onFailure {
            MyToast.show("打开文件选择器失败")
            invokeFileCallback(null)
        }
    }

    private fun launchCamera(activity: Activity, token: Long) {
        if (!isCurrentSession(token)) return
        runCatching {
            // Clears any earlier capture so only one temp file is pending at a time.
            deleteCameraFile(true)
            cameraFile = createImageFile(activity)
            cameraUri = FileProvider.getUriForFile(
                activity,
                "${activity.applicationContext.packageName}.fileprovider",
                checkNotNull(cameraFile)
            )
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                // ClipData plus both grant flags let the camera app write to the FileProvider URI
                // through the intent itself.
                clipData = ClipData.newUri(activity.contentResolver, "web_image_capture", cameraUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            // With no camera app the request is answered with null and the empty temp file
            // removed.
            if (captureIntent.resolveActivity(activity.packageManager) == null) {
                MyToast.show("没有可用的相机")
                invokeFileCallback(null)
                deleteCameraFile(true)
                return
            }
            // Also grants the URI to each app that can handle the intent, for camera apps that
            // ignore the intent's grant flags.
            grantCameraUriPermissions(activity, captureIntent, checkNotNull(cameraUri))
            activity.startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE)
        }.onFailure {
            MyToast.show("打开相机失败")
            invokeFileCallback(null)
            deleteCameraFile(true)
        }
    }

    private fun handleCameraResult(resultCode: Int) {
        val uri = cameraUri
        val image = cameraFile
        // A capture counts only with RESULT_OK and a file that exists and is non-empty; an empty
        // file means nothing was written.
        if (resultCode == Activity.RESULT_OK && uri != null && image != null && image.exists() && image.length() > 0L) {
            revokeTempPermission(uri)
            // On success the file is kept and only the fields are cleared, because the page still
            // has to read the returned URI.
            deleteCameraFile(false)
            invokeFileCallback(arrayOf(uri))
        } else {
            revokeTempPermission(uri)
            deleteCameraFile(true)
            invokeFileCallback(null)
        }
    }

    private fun grantCameraUriPermissions(context: Context, captureIntent: Intent, uri: Uri) {
        // Grants read and write on the URI to every package whose activity matches the capture
        // intent.
        context.packageManager.queryIntentActivities(
            captureIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        ).forEach { resolveInfo ->
            context.grantUriPermission(
                resolveInfo.activityInfo.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    private fun resolveFileType(mimeType: String): XhnFileType {
        // The first comma-separated part that matches decides the type. Example: ".pdf,image/png"
        // checks "pdf" (no match), then "image/png" gives IMAGE; anything unmatched falls through
        // to DOCUMENT.
        val parts = mimeType.split(',').map { it.trim().lowercase() }
        parts.forEach { part ->
            val extension = part.substringAfterLast(".")
            when {
                part.startsWith("image/") || extension in IMAGE_EXTENSIONS -> return XhnFileType.IMAGE
                part.startsWith("video/") || extension in VIDEO_EXTENSIONS -> return XhnFileType.VIDEO
                part.startsWith("audio/") || extension in AUDIO_EXTENSIONS -> return XhnFileType.AUDIO
            }
        }
        return XhnFileType.DOCUMENT
    }

    @Throws(IOException::class)
    private fun createImageFile(context: Context): File {
        // Uses the app-specific external pictures directory; the exceptions thrown here are caught
        // by `runCatching` in `launchCamera`.
        val imageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: throw IllegalStateException("External pictures directory is unavailable")
        if (!imageDir.exists() && !imageDir.mkdirs()) {
            throw IllegalStateException("Failed to create image capture directory: ${imageDir.absolutePath}")
        }
        return File.createTempFile("web_capture_", ".jpg", imageDir)
    }

    private fun revokeTempPermission(uri: Uri?) {
        uri ?: return
        // Revokes through the application instance when available, otherwise through the activity;
        // any failure is ignored.
        runCatching {
            (ComposeBaseApplication.instance ?: findActivity())?.revokeUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    /**
     * With `deleteFile` false the captured file stays on disk and only the references are dropped.
     */
    private fun deleteCameraFile(deleteFile: Boolean) {
        if (deleteFile) {
            cameraFile?.delete()
        }
        cameraUri = null
        cameraFile = null
    }

    /**
     * Clearing the field before calling makes this a no-op after the first answer, so a request is
     * never answered twice.
     */
    private fun invokeFileCallback(uris: Array<Uri>?) {
        val callback = filePathCallback ?: return
        filePathCallback = null
        callback.onReceiveValue(uris)
    }

    fun reset() {
        // Ends the session first so callbacks still in flight see a stale token and stop.
        if (active) {
            active = false
            sessionToken += 1
        }
        if (hasCustomView()) {
            onHideCustomView()
        }
        detachActivityListener()
        // Settles any pending chooser with null, then revokes the camera grant and deletes the
        // temp file.
        invokeFileCallback(null)
        revokeTempPermission(cameraUri)
        deleteCameraFile(true)
    }

    fun destroy() {
        // Removes queued console scrolls before tearing down, so none run on released views.
        mainHandler.removeCallbacksAndMessages(null)
        reset()
        removeConsoleView()
        customViewCallback = null
        customView = null
    }

    private fun detachActivityListener() {
        // Unregisters from the ResultActivity if it is still alive.
        resultActivityRef?.get()?.removeActivityResultList(activityResultListener)
        resultActivityRef = null
    }

    private fun getWebView(): WebView? = webViewRef.get()

    /**
     * Resolves the activity from the WebView's context; null once the WebView is gone.
     */
    private fun findActivity(): Activity? = getWebView()?.context?.let(::getActivity)

    fun hasCustomView(): Boolean = customView != null

    private fun hideCustomViewSafely(callback: CustomViewCallback) {
        runCatching {
            callback.onCustomViewHidden()
        }
    }

    /**
     * True only while active and the token still matches the one captured when the async work
     * began.
     */
    private fun isCurrentSession(token: Long): Boolean = active && sessionToken == token

    companion object {
        private const val TAG = "VocWebChromeClient"
        /**
         * Request code used for the camera intent and matched in `activityResultListener`.
         */
        private const val REQUEST_IMAGE_CAPTURE = 1989
        /**
         * Upper limit passed to the picker in multiple mode; single mode uses 1.
         */
        private const val MAX_SELECTION_COUNT = 9
        private const val MAX_LOG_LENGTH = 64 * 1024
        /**
         * These extension sets let suffix-only accept types such as ".png" choose a media type in
         * `resolveFileType`.
         */
        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif")
        private val VIDEO_EXTENSIONS = setOf("mp4", "mov", "mkv", "avi", "webm", "3gp")
        private val AUDIO_EXTENSIONS = setOf("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr")
    }
}
