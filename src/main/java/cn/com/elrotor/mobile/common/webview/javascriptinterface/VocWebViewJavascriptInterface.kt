/*
 * Bridges a WebView page and the native app. Methods marked @JavascriptInterface are called by
 * page scripts on a WebView background thread; they parse their arguments there and post the real
 * work to the WebView's thread through postToWebView. Results go back as javascript: strings
 * through evaluateJavascript, which also posts. A session counter guards both hops: release()
 * bumps it and stops RxBus delivery, resume() bumps it again and re-registers, and destroy() ends
 * the interface. Permission-gated features hand off to the PermissionCallback classes, which call
 * back into startShortVideo, sendLocationInfo, isActiveSession and the posting helpers.
 */
package cn.com.elrotor.mobile.common.webview.javascriptinterface

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.rxbus.ThreadMode
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.rxbus.event.LocationSuccessEvent
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.CommonDialog
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.VerifyEvent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.UpdateAppService
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.services.shortvideo.IShortVideoService
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.utils.Base64Utils
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.utils.NotProguard
import cn.com.elrotor.mobile.common.utils.SDFileHelper
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.common.webview.WebPageActivity
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

/**
 * Only the WebView is held weakly, while callbacks and lambdas are held strongly for the life of
 * this object. Each optional callback left null turns its matching page call into a no-op.
 */
public class VocWebViewJavascriptInterface(
    mWebView: WebView,
    private val callbacks: WebActivityCallbacks? = null,
    private val disableRefreshCallback: (() -> Unit)? = null,
    private val nativeRefreshCallback: ((Boolean) -> Unit)? = null,
    private val nativeRefreshAllowedCallback: ((Boolean) -> Unit)? = null,
    private val resizeCallback: ((Float) -> Unit)? = null,
) {
    /**
     * The reference is weak, so this object does not by itself keep the WebView alive. Every use
     * goes through getWebView and skips the work when the view is gone.
     */
    private val webViewRef = WeakReference(mWebView)
    /**
     * The context is captured once at construction, so it stays usable after the WebView is
     * collected. It may be an activity or a wrapper around one, which findActivity unwraps.
     */
    internal val context: Context = mWebView.context

    /**
     * Any exception from the loader here propagates out of the constructor. By contrast, the
     * short-video lookup below is wrapped in runCatching and falls back to null.
     */
    private val loginService: ILoginService = VocServiceLoader.load(ILoginService::class.java)

    private val shortVideoService: IShortVideoService? = runCatching { VocServiceLoader.load(IShortVideoService::class.java) }.getOrNull()

    private val updateAppService: UpdateAppService? = VocServiceLoader.load(UpdateAppService::class.java)

    /**
     * Holds the watermark downloads. release() clears it, which disposes any pending download so
     * its result is never stored.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only by destroy(). Once it is true, resume() no longer reactivates the interface.
     */
    @Volatile
    private var destroyed = false

    /**
     * Bumped by release() and by resume(), so a value captured before either call no longer
     * matches. For example, a request captured at 4 sees release() make it 5 and resume() make it
     * 6; its callback still checks 4 and is dropped, while new requests carry 6.
     */
    @Volatile
    private var sessionId = 0L

    /**
     * False between release() and resume(). It starts true because the constructor registers on
     * RxBus right away.
     */
    @Volatile
    private var active = true

    init {
        // Registering here lets location events arrive without a first resume() call. release()
        // undoes the registration and resume() redoes it.
        RxBus.getDefault().register(this)
    }

    @JavascriptInterface
    fun setNativeRefreshAllowedByContent(isAllow: Boolean) {
        // Page calls are bounced through postToWebView, so the native callback runs on the WebView
        // thread and only if the session current at call time is still current.
        postToWebView {
            notifyNativeRefreshAllowed(isAllow)
        }
    }

    // On the main thread: the fix is stored only after the event is posted.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationEvent(event: LocationSuccessEvent) {
        // Events delivered while the interface is released or destroyed are ignored.
        // sendLocationInfo reads the stored city and coordinates, not the event object.
        if (!isActive()) return
        sendLocationInfo()
    }

    /**
     * 前端获取定位信息
     */
    @JavascriptInterface
    fun getLocationInfo() {
        // The session is captured on the calling thread, so the permission callback created later
        // belongs to the session that made this request.
        val sessionId = sessionId
        postToWebView { requestLocation(sessionId) }
    }

    /**
     * 前端获取屏幕信息
     */
    @JavascriptInterface
    fun getScreenInfo() {
        // These values are measured on the script's thread before posting; only the delivery to
        // the page is posted.
        val screenWidth = Tools.getScreenWidth(context)
        val screenHeight = Tools.getScreenHeight(context)
        val udWidth = Tools.getScreenSize(ForegroundManager.getTopActivity())
        val statusBarHeight = Tools.getStatusBarHeight(context)

        val transmitJson = JSONObject()
        try {
            // Each value is sent as a string, so a width of 1080 reaches the page as "1080".
            transmitJson.put("screenWidth", "$screenWidth")
            transmitJson.put("screenHeight", "$screenHeight")
            transmitJson.put("screenSize", "$udWidth")
            transmitJson.put("statusBarHeight", "$statusBarHeight")
            transmitJson.put("status", "1")
        } catch (e: JSONException) {
            try {
                transmitJson.put("stauts", "0")
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
            e.printStackTrace()
        }
        postToWebView { evaluateScreenInfo(transmitJson) }
    }

    /**
     * 发送原生定位信息部分
     */
    fun sendLocationInfo(code: Int = 1) {
        // Reads cached values instead of requesting a new location. Index 0 of the city array and
        // indices 0 and 1 of the coordinate array are used.
        val cityname = SharedPreferencesTools.getCityInfo()
        val latlng = SharedPreferencesTools.getLatLng()
        val transmitJson = JSONObject()
        try {
            transmitJson.put("cityname", cityname[0])
            transmitJson.put("latitude", latlng[0])
            transmitJson.put("longitude", latlng[1])
            // Status is "1" only with the default code 1 and a non-empty stored city.
            // LocationPermissionCallback passes 0 on denial, so the page then gets whatever values
            // are cached, but with status "0".
            if (code == 1 && !TextUtils.isEmpty(cityname[0])) {
                transmitJson.put("status", "1")
            } else {
                transmitJson.put("status", "0")
            }
        } catch (e: JSONException) {
            try {
                transmitJson.put("status", "0")
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
            e.printStackTrace()
        }
        postToWebView { notifyLocationInfo(transmitJson) }
    }

    //region JavaScript调用
    /**
     * 前端拨打电话
     */
    @JavascriptInterface
    fun callPhone(phone: String) {
        // The number goes into a tel: URI and opens the dialer without placing the call.
        postToWebView { dialPhone(phone) }
    }

    /**
     * 前端设置标题栏
     */
    @JavascriptInterface
    fun setTitle(title: String?) {
        // A null callbacks object or a null onSetTitle makes this call do nothing.
        postToWebView { callbacks?.onSetTitle?.invoke(title) }
    }

    /**
     * 前端设置TopBar是否可见
     */
    @JavascriptInterface
    fun setEnableTopbar(isShow: String?) {
        postToWebView { notifyTopbarEnabled(isShow) }
    }

    /**
     * 前端设置自定义分享参数
     */
    @JavascriptInterface
    fun beginCutomerShare(json: String?) {
        try {
            // The four share_* strings and the content_type and share_type integers are all
            // required. A missing key throws JSONException, the share is skipped and the page gets
            // no reply. Only poster_img is optional and defaults to an empty string.
            val jo = JSONObject(json)
            val share_title = jo.getString("share_title")
            val share_des = jo.getString("share_des")
            val share_img = jo.getString("share_img")
            val share_url = jo.getString("share_url")
            val content_type = jo.getInt("content_type")
            val shareType = jo.getInt("share_type")
            val posterImg =
                if (jo.has("poster_img")) jo.getString("poster_img") else ""
            postToWebView {
                shareCustomContent(
                    shareType,
                    share_title,
                    share_des,
                    share_img,
                    share_url,
                    posterImg,
                    content_type
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 前端设置分享数据
     */
    @JavascriptInterface
    fun beginShare(json: String?) {
        try {
            // Needs the same four share_* keys as beginCutomerShare but neither type field;
            // poster_img is again optional.
            val jo = JSONObject(json)
            val share_title = jo.getString("share_title")
            val share_des = jo.getString("share_des")
            val share_url = jo.getString("share_url")
            val share_img = jo.getString("share_img")
            val posterImg =
                if (jo.has("poster_img")) jo.getString("poster_img") else ""
            postToWebView { shareContent(posterImg, share_img, share_url, share_title, share_des) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 设置分享按钮是否可用
     */
    @JavascriptInterface
    fun setEnableShare(isShow: String?) {
        postToWebView { notifyShareEnabled(isShow) }
    }

    /**
     * 设置沉浸式状态栏
     */
    @JavascriptInterface
    fun setImmersedStatusbar(json: String?) {
        try {
            val jsonObject = JSONObject(json)
            // optBoolean yields false for a missing or non-boolean key, so an empty object passes
            // false for all three flags.
            val isLight = jsonObject.optBoolean("isLight")
            val isHideNav = jsonObject.optBoolean("isHideNav")
            val needStatusBar = jsonObject.optBoolean("needStatusBar")
            postToWebView {
                // needStatusBar goes first here; notifyImmersedStatusbar names its parameters
                // isShow, isLight and isChange.
                notifyImmersedStatusbar(
                    needStatusBar,
                    isLight,
                    isHideNav
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 发送原生用户信息
     */
    @JavascriptInterface
    fun getUserInfo() {
        // Captured here so that the network observer created later is tied to this request's
        // session.
        val sessionId = sessionId
        postToWebView {
            sendUserInfo(sessionId)
        }
    }

    /**
     * 发送投票用的用户信息
     */
    @JavascriptInterface
    fun getUserInfoForVote() {
        // Unlike getUserInfo, this sends stored info right away, without a login check or a
        // network refresh. The status field still becomes "0" when the user is not logged in.
        postToWebView { sendUserInfoForVote() }
    }

    /**
     * 获取原生JSBridge版本号
     */
    @JavascriptInterface
    fun getVocJsVersion() {
        postToWebView { sendVocJsVersion() }
    }

    /**
     * 一键检测更新
     */
    @JavascriptInterface
    fun checkUpdate() {
        postToWebView { checkAppUpdate() }
    }

    /**
     * 点击查看大图
     */
    @JavascriptInterface
    fun onClickImage(
        index: Int,
        json: String?,
        title: String?,
        articleId: Int
    ) {
        // The json argument is Base64 text wrapping a JSON array of image URLs. A decode or parse
        // failure returns without notifying the page, and so does a null or empty argument.
        if (!isActive()) return
        if (json != null && json.isNotEmpty()) {
            val intent = Intent()
            // The text is Base64-decoded and then read as UTF-8. runCatching turns any decode
            // error into an early return.
            val jsList =
                runCatching { String(Base64Utils.decode(json), Charsets.UTF_8) }.getOrNull() ?: return
            // A null parse result also returns early, before any intent is posted.
            val imageJsonList = GsonUtils.fromJsonByType<List<String>>(
                jsList, object : TypeToken<ArrayList<String?>?>() {}.type
            ) as ArrayList<String>? ?: return
            val imagesArray = imageJsonList.toTypedArray()

            // The index is passed unchecked as the start position in the image array.
            intent.putExtra("point", index)

            intent.putExtra("imgs", imagesArray)
            intent.putExtra("title", title)
            intent.putExtra("from", 1)
            intent.putExtra("hits", articleId)

            postToWebView { startPhotoViewer(intent) }
        }
    }

    /**
     * 文章内容图片点击放大
     */
    @JavascriptInterface
    fun openPhotoFromNative(json: String?) {
        try {
            // An unparsable or null argument makes the cast throw, and the catch absorbs it. If
            // photos is absent, reading the lateinit field throws as well and is absorbed the same
            // way.
            val img = GsonUtils.fromJson(json, WebImg::class.java) as WebImg
            val intent = Intent()
            intent.putExtra("point", img.index)

            intent.putExtra("imgs", img.photos)
            intent.putExtra("title", "")
            intent.putExtra("from", 1)
            postToWebView { startImageViewer(intent) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 保存前端传来的图片
     */
    @JavascriptInterface
    fun downloadPhotoFromNative(photoJson: String?) {
        try {
            val jsonObject = JSONObject(photoJson)
            val photoUrl = jsonObject.getString("photo")
            // An empty photo URL returns quietly. Otherwise the save runs on the WebView thread.
            if (TextUtils.isEmpty(photoUrl)) {
                return
            }
            postToWebView { SDFileHelper.savePicture(photoUrl) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 统计接口
     */
    @JavascriptInterface
    fun clickCount(eventKey: String?) {
        postToWebView { reportEvent(eventKey) }
    }

    /**
     * 设置当前页面的分享数据
     */
    @JavascriptInterface
    fun setShare(shareJson: String?) {
        // Parsing happens later, inside applyShareData on the WebView thread.
        postToWebView { applyShareData(shareJson) }
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    fun closePage() {
        postToWebView { closeCurrentPage() }
    }

    /**
     * Gson target for openPhotoFromNative: index is the start position, and photos holds the image
     * URLs.
     */
    @NotProguard
    class WebImg {
        var index = 0
        lateinit var photos: Array<String>
    }

    /**
     * 设置导航栏背景色
     */
    @JavascriptInterface
    fun setNavigationBackgroundColor(color: String?) {
        postToWebView { notifyNavigationColor(color) }
    }

    /**
     * 禁用原生下拉刷新
     */
    @JavascriptInterface
    fun disableNativeRefresh() {
        postToWebView { notifyRefreshDisabled() }
    }

    /**
     * 调试模式
     */
    @JavascriptInterface
    fun debugMode() {
        postToWebView { notifyDebugMode() }
    }

    /**
     * 设置使否允许原生下拉刷新
     */
    @JavascriptInterface
    fun setNativeRefreshEnabled(enable: Boolean) {
        postToWebView { notifyNativeRefreshEnabled(enable) }
    }

    /**
     * 启用扫一扫
     */
    @JavascriptInterface
    fun scanCode() {
        postToWebView(::startScan)
    }

    /**
     * 开始 / 暂停 / 继续 / 取消 / 完成录音
     *
     * @param jsonString 参数为json字符串
     */
    @JavascriptInterface
    fun recordAudio(jsonString: String?) {
        // All five keys are read before the action is looked at, so even pause or cancel needs
        // file_name, max_duration, sample_rate and type. A missing key aborts the call with no
        // reply.
        if (!isActive()) return
        val sessionId = sessionId
        try {
            val jo = JSONObject(jsonString)

            val fileName = jo.getString("file_name")
            val duration = jo.getString("max_duration")
            val sampleRate = jo.getInt("sample_rate")
            val type = jo.getString("type")
            val action = jo.getString("action")
            // When there is no recorder service, the call ends before any action is posted.
            if (SPIInstance.audioRecorderService == null) return
            if (action != null) {
                // Only "begin" goes through a permission request. The other four actions act on
                // the recorder directly, and unknown actions are ignored.
                when (action) {
                    "pause" -> {
                        postToWebView(::pauseAudioRecorder)
                    }
                    "resume" -> {
                        postToWebView(::resumeAudioRecorder)
                    }
                    "cancel" -> {
                        // Cancel stops the recorder with false, and complete stops it with true.
                        postToWebView(::setRecorderFlagFalse)
                    }
                    "complete" -> {
                        postToWebView(::setRecorderFlagTrue)
                    }
                    "begin" -> {
                        // The captured session, not the live one, travels into the permission
                        // callback.
                        postToWebView { startRecordingAudio(sessionId, fileName, type, sampleRate, duration) }
                    }
                    else -> {
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 验证码回调方法
     */
    @JavascriptInterface
    fun captchaCallback(json: String) {
        postToWebView { handleCaptchaResult(json) }
    }

    /**
     * 打开新的页面
     * */
    @JavascriptInterface
    fun openUrl(title: String?, url: String?) {
        // The arguments are passed to openWebPage in url, title order.
        postToWebView { openWebPage(url, title) }
    }

    /**
     * AI播报
     * type:类型。1：通过合成方式播放；2：播放声音文件
     * title:音频标题
     * pic:音频图片
     * url:音频地址
     * content:音频合成内容(type = 1，Base64编码)
     * audioUrl:声音文件地址(type = 2)
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    fun playAudio(data: String?) {
        try {
            val jsonObject = JSONObject(data)
            // The pic, type and title keys are required. The url key is optional and defaults to
            // an empty string.
            val pic = jsonObject.getString("pic")
            val type = jsonObject.getString("type")
            val title = jsonObject.getString("title")
            var url: String = ""

            if (jsonObject.has("url")) {
                url= jsonObject.getString("url")
            }
            // The type is compared as a string, and getString also turns a numeric 1 into "1". Any
            // type other than "1" or "2" does nothing.
            if ("1" == type) {
                // The content value is Base64 text; playAudioContent decodes it later.
                val content = jsonObject.getString("content")
                postToWebView { playAudioContent(title, url, content, pic) }
            } else if ("2" == type) {
                val audioUrl = jsonObject.getString("audioUrl")
                postToWebView { playAudioUrl(pic, title, audioUrl, url) }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 拍摄短视频
     *
     * @param json:{
     * "type":"",
     * "file_name":"",
     * "max_duration":70//最大录制时长，单位秒
     * "short_video_watermark":""//水印图片地址
     * }
     */
    @JavascriptInterface
    fun recordShortVideo(json: String) {
        if (!isActive()) return
        val sessionId = sessionId
        // Permission is requested on the WebView thread. The callback re-checks the session before
        // recording starts.
        postToWebView { requestShortVideoPermission(sessionId, json) }
    }

    /**
     * 添加事件到日历
     *
     * {"events": [{"title": "", "start_time": , "end_time": }]}
     *
     */
    @JavascriptInterface
    fun addEventToCalendar(events: String?) {
        if (!isActive()) return
        val sessionId = sessionId
        try {
            if (!TextUtils.isEmpty(events)) {
                // The events array is read as a string from the outer object and parsed by Gson
                // into CalendarEvent objects. A missing key or bad JSON is caught, and no reply is
                // sent.
                val eventData = JSONObject(events)
                // 通过GSON 解析成集合
                val eventList =
                    GsonUtils.fromJsonByType<List<CalendarEvent>>(
                        eventData.getString("events"),
                        object : TypeToken<List<CalendarEvent>>() {}.type
                    )
                // A null or empty list ends here, without asking for permission.
                if (eventList == null || eventList.isEmpty()) return
                postToWebView { addCalendarEvents(sessionId, eventList) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gson target for the calendar requests; field names match the JSON keys. start_time and
     * end_time default to 0 when absent and are passed as-is to CalendarReminderUtils.
     */
    @NotProguard
    class CalendarEvent {
        var title: String? = null
        var start_time: Long = 0
        var end_time: Long = 0
    }

    /**
     * 删除日历中的日程
     *
     * {"events": [{"title": "", "start_time": , "end_time": }]}
     */
    @JavascriptInterface
    fun removeEventOfCalendar(events: String?) {
        if (!isActive()) return
        val sessionId = sessionId
        try {
            if (!TextUtils.isEmpty(events)) {
                val eventData = JSONObject(events)
                // 通过GSON 解析成集合
                val eventList =
                    GsonUtils.fromJsonByType<List<CalendarEvent>>(
                        eventData.getString("events"),
                        object : TypeToken<List<CalendarEvent>>() {}.type
                    )
                if (eventList == null || eventList.isEmpty()) return
                // Removal asks for the same permissions as adding. Its result goes back through
                // setRemoveEventOfCalendarResult instead.
                postToWebView { removeEventsFromCalendar(sessionId, eventList) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 动态调整webView大小
     */
    @JavascriptInterface
    fun resize(h: Float) {
        postToWebView { notifyResize(h) }
    }

    /**
     * 打开第三方绑定页面
     */
    @JavascriptInterface
    fun openThirdPartBindPage() {
        postToWebView(::openThirdPartBind)
    }

    /**
     * 开启通知设置页面
     */
    @JavascriptInterface
    fun jumpNotificationSetting() {
        postToWebView { openNotificationSettings() }
    }


    //endregion

    //region Voc原生实现

    /**
     * 向前端发送分享结果
     */
    fun notifyShareResult(status: Int) {
        // Public entry point for native share code. The result is posted, so it is dropped if the
        // session changes before it runs.
        postToWebView { sendShareResult(status) }
    }

    private fun getWebView(): WebView? = webViewRef.get()

    /**
     * Both flags are needed: a released interface keeps destroyed false, and destroy() also clears
     * active through release().
     */
    private fun isActive(): Boolean = active && !destroyed


    /**
     * The download runs on the io scheduler. With no observeOn, the result handler also runs
     * there, and it saves only for a current session and a decoded image.
     */
    private fun downloadWatermark(url: String, sessionId: Long) {
        disposables.add(
            Observable.fromCallable { downloadImageAsBase64(url) }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { saveValueIfActive(sessionId, it) },
                    { it.printStackTrace() }
                )
        )
    }

    // 下载图片并转为PNG的Base64字符串，无法解码时返回空字符串
    private fun downloadImageAsBase64(url: String): String {
        // A network or I/O error is thrown out of fromCallable and reaches the error handler in
        // downloadWatermark.
        URL(url).openStream().use { stream ->
            val bitmap = BitmapFactory.decodeStream(stream) ?: return ""
            ByteArrayOutputStream().use { output ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                // The quality value of 100 has no effect on PNG. Base64.DEFAULT inserts line
                // breaks into the encoded text.
                return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT)
            }
        }
    }

    private fun saveValueIfActive(sessionId: Long, base64: String) {
        // An empty string means the downloaded image could not be decoded.
        if (!isActiveSession(sessionId) || base64.isEmpty()) {
            return
        }

        SharedPreferencesTools.setShortVideoWatermark(
            base64
        )

    }


    /**
     * Called by RecordShortVideoPermissionCallback after the grant. The session check is repeated
     * because the callback and this call may be separated by a release.
     */
    internal fun startShortVideo(json: String, sessionId: Long) {
        if (!isActiveSession(sessionId)) {
            return
        }
        // Without a short-video service, the request ends with no reply to the page.
        val service = shortVideoService ?: return
        runCatching {
            val jo = JSONObject(json)
            // optString and optInt fall back to defaults, so a partial JSON still starts a
            // recording.
            val type = jo.optString("type", "")
            val fileName = jo.optString("file_name", "")
            val maxDuration = jo.optInt("max_duration", 0)
            val watermark = jo.optString("short_video_watermark", "")
            if (watermark.isNotEmpty()) {
                // The download starts and recording begins right away, without waiting for it. The
                // watermark URL itself is also passed to the recorder.
                downloadWatermark(watermark, sessionId)
            }
            // Durations of 5 seconds or less become 0 milliseconds. For example, 70 gives 70000
            // and 5 gives 0.
            val maxDurationMillis = if (maxDuration > 5) maxDuration * 1000 else 0
            service.recordShortVideo(
                context,
                type,
                maxDurationMillis,
                fileName,
                watermark
            )
        }.onFailure(Throwable::printStackTrace)
    }

    /**
     * 使当前会话失效并停止接收事件
     */
    fun release() {
        // Bumped only on the first release. Repeated release() calls, including the one destroy()
        // makes after an earlier release, leave the counter alone.
        if (active) {
            sessionId++
        }
        active = false
        RxBus.getDefault().unregister(this)
        // clear() disposes pending watermark downloads but leaves the container usable after
        // resume().
        disposables.clear()
    }

    fun destroy() {
        // Later calls return early, so the interface is released only once.
        if(destroyed) return
        destroyed = true
        release()
    }

    /**
     * 开启新的会话并重新接收事件
     */
    fun resume() {
        // A destroyed interface cannot be resumed, and an already active one keeps its current
        // session.
        if (!destroyed && !active) {
            sessionId++
            active = true
            RxBus.getDefault().register(this)
        }
    }

    /**
     * Callbacks use this check: the object must be live, and the captured id must equal the
     * current one.
     */
    internal fun isActiveSession(sessionId: Long): Boolean {
        return isActive() && this.sessionId == sessionId
    }


    // 通过sessionId丢弃页面失效后才执行的回调，避免对已失效的页面调用evaluateJavascript
    internal fun evaluateJavascript(result: String) {
        // The session is read before posting and checked again on the WebView thread, because
        // release() can run between the two.
        val sessionId = sessionId
        if (!isActiveSession(sessionId)) return
        // When the WebView has been collected, the script is dropped silently.
        getWebView()?.let { webView ->
            webView.post { evaluateOnWebView(sessionId, result) }
        }
    }

    private fun evaluateOnWebView(sid: Long, result: String) {
        if (!isActiveSession(sid)) return
        val webView = getWebView() ?: return
        // The javascript: prefix is stripped and the rest runs through evaluateJavascript with no
        // result callback; anything else is loaded as a URL. For example,
        // "javascript:setVocJsVersion(293)" runs setVocJsVersion(293).
        if (result.startsWith("javascript:", ignoreCase = true)) {
            webView.evaluateJavascript(result.substring("javascript:".length), null)
        } else {
            webView.loadUrl(result)
        }
    }

    internal fun postToWebView(block: () -> Unit) {
        // Uses the same two-step session check as evaluateJavascript. The block runs only on the
        // WebView thread.
        val sessionId = sessionId
        if (!isActiveSession(sessionId)) return
        getWebView()?.let { webView ->
            webView.post { runIfActive(sessionId, block) }
        }
    }

    private fun runIfActive(sessionId: Long, block: () -> Unit) {
        if (isActiveSession(sessionId)) {
            block()
        }
    }

    private fun dialPhone(phoneNumber: String) {
        try {
            val uri: Uri = Uri.parse("tel:$phoneNumber")
            val intent = Intent(Intent.ACTION_DIAL, uri)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun handleCaptchaResult(captchaJson: String) {
        // A null result posts nothing, but the top activity is still finished.
        val event = GsonUtils.fromJson(captchaJson, VerifyEvent::class.java)
        event?.let { RxBus.getDefault().post(it) }
        // When no top activity is tracked, it falls back to unwrapping the WebView's context.
        val activity: Activity? = ForegroundManager.getTopActivity() ?: findActivity(context)
        activity?.finish()
    }

    private fun reportEvent(eventKey: String?) {
        // Exceptions from the statistics service are printed and swallowed.
        callSafely { SPIInstance.getStatisticsService().onEvent(eventKey) }
    }

    private fun closeCurrentPage() {
        callSafely {
            val activity: Activity? = ForegroundManager.getTopActivity() ?: findActivity(context)
            activity?.finish()
        }
    }

    private fun notifyShareEnabled(enable: String?) {
        callbacks?.onSetEnableShare?.invoke(enable)
    }

    private fun notifyTopbarEnabled(enable: String?) {
        callbacks?.onSetEnableTopbar?.invoke(enable)
    }

    private fun notifyImmersedStatusbar(isShow: Boolean, isLight: Boolean, isChange: Boolean) {
        callbacks?.onSetImmersedStatusbar?.invoke(isShow, isLight, isChange)
    }

    private fun notifyNativeRefreshAllowed(isAllow: Boolean) {
        nativeRefreshAllowedCallback?.invoke(isAllow)
    }

    private fun notifyNativeRefreshEnabled(enable: Boolean) {
        nativeRefreshCallback?.invoke(enable)
    }

    private fun notifyRefreshDisabled() {
        disableRefreshCallback?.invoke()
    }

    private fun notifyDebugMode() {
        callbacks?.onDebugMode?.invoke()
    }

    private fun notifyNavigationColor(color: String?) {
        callbacks?.onSetNavigationBackgroundColor?.invoke(color)
    }

    /**
     * Only a WebPageActivity on top receives the data. Any other top activity, or a missing
     * required key, leaves its share settings unchanged.
     */
    private fun applyShareData(shareJson: String?) {
        val activity = ForegroundManager.getTopActivity()
        if (activity !is WebPageActivity) return
        var shareTitle = ""
        var shareDes = ""
        var shareUrl = ""
        var shareImg = ""
        var titlePic = ""
        try {
            val jo = JSONObject(shareJson)
            shareTitle = jo.getString("share_title")
            shareDes = jo.getString("share_des")
            shareUrl = jo.getString("share_url")
            shareImg = jo.getString("share_img")
            if (jo.has("poster_img")) {
                titlePic = jo.getString("poster_img")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        // The fields are written only after every required key has parsed. poster_img is stored
        // into shareDesc, and share_img into sharePic.
        activity.customShare = true
        activity.shareTitle = shareTitle
        activity.shareContent = shareDes
        activity.shareLink = shareUrl
        activity.sharePic = shareImg
        activity.shareDesc = titlePic
    }

    /**
     * Any status other than 1, such as 0 or 2, becomes "0".
     */
    private fun buildStatusJson(status: Int): String {
        return JSONObject().apply {
            try {
                put("status", if (status == 1) "1" else "0")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.toString()
    }

    private fun sendShareResult(status: Int) {
        // The page function receives {"status":"1"} or {"status":"0"}.
        evaluateJavascript("javascript:setShareResult(${buildStatusJson(status)})")
    }

    private fun sendUserInfoForVote() {
        evaluateJavascript("javascript:setUserInfoForVote(${buildUserInfoJson(1)})")
    }

    private fun sendVocJsVersion() {
        // Reports a fixed version number to the page.
        evaluateJavascript("javascript:setVocJsVersion(293)")
    }

    private fun sendUserInfo(sessionId: Long) {
        // The loading dialog is created on every call but shown only on the logged-in path, where
        // UserInfoNetworkObserver dismisses it.
        val loadingView = CommonDialog.createLoading(context, R.string.loading, false)
        // When the user is logged out, login opens with request code 1001, and this call sends the
        // page no user info.
        if (!SharedPreferencesTools.isLogin()) {
            SPIInstance.accountService.startLogin(
                ForegroundManager.getTopActivity(),
                true,
                1001
            )
        } else {
            loadingView.show()
            // 已登录才刷新用户信息
            val observer = UserInfoNetworkObserver(
                this,
                sessionId,
                loadingView
            )
            // The result arrives at UserInfoNetworkObserver, which checks the session again before
            // answering the page.
            loginService.getUserInfo(context, observer)
        }
    }

    private fun startPhotoViewer(intent: Intent) {
        SPIInstance.photoViewerService.openPhotoViewer(intent)
    }

    private fun startImageViewer(intent: Intent) {
        SPIInstance.photoViewerService.openPhotoViewer(intent)
    }

    private fun openWebPage(url: String?, title: String?) {
        callSafely {
            // An empty url does nothing. The title bar is shown only when a title is given.
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(context, WebPageActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", title)
                intent.putExtra("isShowTitle", !TextUtils.isEmpty(title))
                context.startActivity(intent)
            }
        }
    }

    private fun playAudioContent(
        title: String,
        url: String,
        base64Audio: String,
        pic: String
    ) {
        // Only destroyed is checked here, because postToWebView has already checked the session.
        if (destroyed) return
        // The content is Base64 of UTF-8 text. A decode failure ends quietly without playing.
        val text = runCatching { Base64.decode(base64Audio, Base64.DEFAULT).toString(Charsets.UTF_8) }.getOrNull() ?: return
        // The two play paths differ in the leading type number and in which slot is filled: the
        // decoded text here, the audio URL in playAudioUrl. The page url goes last in both.
        SPIInstance.audioPlayerService?.play(
            AiBroadcastViewModel(
                1,
                "",
                pic,
                title,
                text,
                "",
                url
            )
        )
    }

    private fun playAudioUrl(pic: String, title: String, audioUrl: String, url: String) {
        if (destroyed) return
        SPIInstance.audioPlayerService?.play(
            AiBroadcastViewModel(
                2,
                "",
                pic,
                title,
                "",
                audioUrl,
                url
            )
        )
    }

    private fun requestLocation(sessionId: Long) {
        // When fine location is already granted, the service starts directly, with no permission
        // flow and no session-bound callback.
        if (!CommonTools.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            DeclarationPermissionManager.requestPermission(
                "js_location",
                DeclarationPermissionManager.buildPermissions(Manifest.permission.ACCESS_FINE_LOCATION),
                LocationPermissionCallback(this, sessionId)
            )
        } else {
            SPIInstance.locationService?.startLocation(true)
        }
    }

    private fun startRecordingAudio(
        sessionId: Long,
        fileName: String,
        type: String,
        sampleRate: Int,
        duration: String
    ) {
        // The storage permission depends on the API level: WRITE_EXTERNAL_STORAGE below TIRAMISU,
        // and READ_MEDIA_AUDIO from TIRAMISU on.
        DeclarationPermissionManager.requestPermission(
            "web_audio",
            DeclarationPermissionManager.buildPermissions(
                Manifest.permission.RECORD_AUDIO,
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                } else {
                    Manifest.permission.READ_MEDIA_AUDIO
                }
            ),
            RecordAudioPermissionCallback(
                this,
                sessionId,
                fileName,
                type,
                sampleRate,
                duration
            )
        )
    }

    private fun pauseAudioRecorder() {
        SPIInstance.audioRecorderService.pause()
    }

    private fun resumeAudioRecorder() {
        SPIInstance.audioRecorderService.resume()
    }

    private fun setRecorderFlagFalse() {
        SPIInstance.audioRecorderService.stopRecord(false)
    }

    private fun setRecorderFlagTrue() {
        SPIInstance.audioRecorderService.stopRecord(true)
    }

    private fun startScan() {
        SPIInstance.scanService.startScan(ForegroundManager.getTopActivity(), true)
    }

    private fun openThirdPartBind() {
        SPIInstance.accountService.openThirdPartBind(ForegroundManager.getTopActivity(), 1011)
    }

    private fun openNotificationSettings() {
        // The settings screen opens only when notifications are disabled for the app. When they
        // are enabled, no screen is shown.
        if (!NotificationManagerCompat.from(ComposeBaseApplication.app!!).areNotificationsEnabled()) {
            val intent = Intent()
            // Above N_MR1 the platform EXTRA_APP_PACKAGE extra is used; older versions get the
            // app_package and app_uid extras.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, ComposeBaseApplication.app!!.packageName)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", ComposeBaseApplication.app!!.packageName)
                intent.putExtra("app_uid", ComposeBaseApplication.app!!.applicationInfo.uid)
            }
            ForegroundManager.getTopActivity()?.startActivity(intent)
        } else {
            ComposeBaseApplication.app!!.getString(R.string.app_name)
        }
    }

    private fun checkAppUpdate() {
        val activity = ForegroundManager.getTopActivity()
        // A missing update service, or a top activity that is not an AppCompatActivity, skips the
        // check with no reply.
        updateAppService?.let { service ->
            if (activity is AppCompatActivity) {
                service.checkUpdate(
                    activity,
                    AppConfigInstance.config,
                    SharedPreferencesTools.getUpdateInfo(),
                    true,
                    true
                )
            }
        }
    }

    private fun addCalendarEvents(sessionId: Long, eventList: List<CalendarEvent>) {
        // Adding and removing share the "web_calendar" key and both request read and write
        // calendar access.
        DeclarationPermissionManager.requestPermission(
            "web_calendar",
            DeclarationPermissionManager.buildPermissions(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            ),
            AddEventToCalendarPermissionCallback(
                this,
                sessionId,
                eventList
            )
        )
    }

    private fun requestShortVideoPermission(sessionId: Long, json: String) {
        DeclarationPermissionManager.requestPermission(
            "web_duanshipin",
            DeclarationPermissionManager.buildPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ),
            RecordShortVideoPermissionCallback(
                this,
                sessionId,
                json
            )
        )
    }

    private fun removeEventsFromCalendar(sessionId: Long, eventList: List<CalendarEvent>) {
        DeclarationPermissionManager.requestPermission(
            "web_calendar",
            DeclarationPermissionManager.buildPermissions(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            ),
            RemoveEventOfCalendarPermissionCallback(
                this,
                sessionId,
                eventList
            )
        )
    }

    private fun shareContent(
        posterImg: String?,
        image: String?,
        link: String?,
        shareTitle: String?,
        shareDes: String?
    ) {
        // With no top activity, nothing is shared and the page gets no reply.
        val activity = ForegroundManager.getTopActivity()
        // A poster image, when given, replaces the thumbnail and turns the poster flag on. For
        // example, posterImg "" sends image with false, and "p.png" sends "p.png" with true. Only
        // a WebPageActivity gets the favorite toggle and the favorite state.
        if (activity is WebPageActivity) {
            SPIInstance.shareService.share(
                activity,
                link,
                shareTitle,
                shareDes,
                if (TextUtils.isEmpty(posterImg)) image else posterImg,
                null,
                !TextUtils.isEmpty(posterImg),
                false,
                false,
                null,
                false,
                0,
                null,
                null,
                { activity.toggleFavorite() },
                { activity.favoriteLiveData }
            )
        } else if (activity != null) {
            SPIInstance.shareService.share(
                activity,
                link,
                shareTitle,
                shareDes,
                if (TextUtils.isEmpty(posterImg)) image else posterImg,
                null,
                !TextUtils.isEmpty(posterImg),
                false,
                false,
                null,
                false,
                0,
                null,
                null,
                null,
                { null }
            )
        }
    }

    private fun shareCustomContent(
        shareType: Int,
        title: String?,
        content: String?,
        image: String?,
        link: String?,
        posterImg: String?,
        contentType: Int
    ) {
        val activity = ForegroundManager.getTopActivity()
        // customShare takes no activity. A top activity that is not a WebPageActivity, or no top
        // activity at all, gets lambdas that return null.
        if (activity is WebPageActivity) {
            SPIInstance.shareService.customShare(
                shareType,
                title,
                content,
                image,
                link,
                posterImg,
                contentType,
                { activity.toggleFavorite() },
                { activity.favoriteLiveData }
            )
        } else {
            SPIInstance.shareService.customShare(
                shareType,
                title,
                content,
                image,
                link,
                posterImg,
                contentType,
                { null },
                { null }
            )
        }
    }

    private fun evaluateScreenInfo(transmitJson: JSONObject?) {
        // JSONObject.toString gives an object literal, so the page function receives an object
        // rather than a quoted string.
        evaluateJavascript("javascript:setScreenInfo($transmitJson)")
    }

    private fun notifyLocationInfo(transmitJson: JSONObject?) {
        evaluateJavascript("javascript:setLocationInfo($transmitJson)")
    }

    private fun notifyResize(h: Float) {
        Logcat.D("VocWebViewJavascriptInterface", h.toString())
        // A null resizeCallback means the height is only logged.
        resizeCallback?.invoke(h)
    }

    /**
     * Only Exception is caught; Errors still propagate to the caller.
     */
    private fun callSafely(action: () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun findActivity(context: Context?): Activity? {
        var current = context
        // Walks baseContext links until it finds an Activity. A context that is not a wrapper ends
        // the walk with null.
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    companion object {
        /**
         * Used by this class and by UserInfoNetworkObserver. Each field is read from stored
         * preferences at call time, so it reflects whatever was last saved.
         */
        fun buildUserInfoJson(status: Int): String {
            val userObject = JSONObject()
            try {
                val deviceId: String = Tools.getDeviceId()
                val timeStamp: String = DateUtil.getTimestamp()
                val uid: String = SharedPreferencesTools.getUserInfoValue("uid")
                val nickname: String = SharedPreferencesTools.getUserInfoValue("nickname")
                val oauthToken: String = SharedPreferencesTools.getUserInfoValue("oauth_token")
                val photo: String = SharedPreferencesTools.getUserInfoValue("photo")
                val dateline: String = SharedPreferencesTools.getUserInfoValue("dateline")
                val regTime: String = SharedPreferencesTools.getUserInfoValue("regtime")
                val mobile: String = SharedPreferencesTools.getUserInfoValue("mobile")
                val mAppId: String = ComposeBaseApplication.app!!.getString(R.string.appid)
                userObject.put("uid", uid)
                userObject.put("username", nickname)
                userObject.put("token", oauthToken)
                userObject.put("photo", photo)
                userObject.put("deviceid", deviceId)
                userObject.put("timestamp", timeStamp)
                userObject.put("dateline", dateline)
                userObject.put("regtime", regTime)
                userObject.put("mobile", mobile)
                userObject.put("appid", mAppId)
                // Status "1" needs both the stored login flag and a caller passing 1. For example,
                // a logged-in user with status 0 gives "0".
                val finalStatus = if (SharedPreferencesTools.isLogin() && status == 1) "1" else "0"
                userObject.put("status", finalStatus)
                userObject.put("version", ComposeBaseApplication.versionName)
                userObject.put("build", ComposeBaseApplication.versionCode)
                // The notification status is read live from the system, not from preferences.
                userObject.put(
                    "notification_status",
                    if (NotificationManagerCompat.from(ComposeBaseApplication.app!!).areNotificationsEnabled()) "1" else "0"
                )
                userObject.put("hasZhengWuDetail", "1")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If an exception occurs part-way, the fields put so far are still returned.
            return userObject.toString()
        }
    }
}
