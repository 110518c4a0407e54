/*
 * Gathers stateless static helpers for pixel conversion, screen and status-bar measures, the
 * device id, input checks, network type, keyboard, dialling and image loading, plus readers of
 * boolean user settings from SharedPreferencesTools. The only shared state is the last click time,
 * which every isFastClick call reads and updates, so all callers share one debounce window.
 */
package cn.com.elrotor.mobile.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import com.bumptech.glide.RequestManager
import java.util.Locale

/** Device, screen, input and user-setting helpers of the newer program. */
object Tools {
    private const val FAST_CLICK_MS = 500L
    /**
     * This starts at zero, so the first click is never fast, because the current time is far more
     * than 500 ms past zero. It has no synchronization.
     */
    private var lastClickTime = 0L

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The screen width in dp. */
    @JvmStatic
    fun getScreenSize(activity: Activity?): Int {
        val metrics = (activity ?: ComposeBaseApplication.appContext).resources.displayMetrics
        // For example, 1080 px at density 3 gives 360 dp. A null activity falls back to the
        // application context.
        return (metrics.widthPixels / metrics.density).toInt()
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's dimen by name; when it is not found the id is 0 and the height
        // reads as 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The resource ids of an array resource (e.g. the guide pictures). */
    @JvmStatic
    fun getResIdList(context: Context, arrayRes: Int): ArrayList<Int> {
        val array = context.resources.obtainTypedArray(arrayRes)
        val ids = ArrayList<Int>()
        for (i in 0 until array.length()) ids.add(array.getResourceId(i, 0))
        // The typed array is recycled once read; an entry that is not a resource reads as 0.
        array.recycle()
        return ids
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(ComposeBaseApplication.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The visitor id given to the analytics tracker. */
    @JvmStatic
    fun getTrackerValue(): String = getDeviceId()

    /** A user is logged in with a user id. */
    @JvmStatic
    fun hasUserInfo(): Boolean = SharedPreferencesTools.getUserInfo("uid").isNotEmpty()

    /** Counts from ten thousand on as "1.2万". */
    @JvmStatic
    fun formatCount(count: Int): String =
        if (count >= 10000) String.format(Locale.CHINA, "%.1f万", count / 10000f) else count.toString()

    /**
     * A null or empty text returns false rather than counting as numeric.
     */
    @JvmStatic
    fun isNumeric(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it.isDigit() }

    /**
     * Only a string of exactly eleven digits beginning with 1 matches; spaces, dashes or a country
     * prefix fail.
     */
    @JvmStatic
    fun isMobile(phone: String?): Boolean = phone != null && Regex("^1\\d{10}$").matches(phone)

    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = isMobile(phone)

    /** A class id is a positive number. */
    @JvmStatic
    fun isValidClassId(classId: String?): Boolean = isNumeric(classId) && classId!!.toLong() > 0

    @JvmStatic
    fun isWifi(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, the result is false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /** True for a second click within half a second of the last. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        // Clicks at 1000 ms and 1300 ms give 300 < 500, so the second is fast. The time is updated
        // even on a fast click, so clicks every 400 ms stay fast.
        val fast = now - lastClickTime < FAST_CLICK_MS
        lastClickTime = now
        return fast
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) {
        // Without a focused view there is no window token, so nothing is hidden.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens the dialler with the number. */
    @JvmStatic
    fun makePhoneCall(number: String) {
        // NEW_TASK is needed because the dialler is started from the application context, not from
        // an activity.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ComposeBaseApplication.appContext.startActivity(intent)
    }

    @JvmStatic
    fun loadImage(requestManager: RequestManager, url: String?, imageView: ImageView, placeholder: Int, error: Int) {
        // Glide shows the placeholder while loading and the error drawable if the load fails.
        requestManager.load(url).placeholder(placeholder).error(error).into(imageView)
    }

    // User settings (stored in SharedPreferencesTools' common data).

    @JvmStatic
    fun isRestrictedMode(): Boolean = SharedPreferencesTools.getBoolean("restricted_mode", false)

    @JvmStatic
    fun isSimpleMode(): Boolean = SharedPreferencesTools.getBoolean("simple_mode", false)

    @JvmStatic
    fun isStopAudioOnExit(): Boolean = SharedPreferencesTools.getBoolean("stop_audio_on_exit", false)

    /**
     * This reads the same "stop_audio_on_exit" key as isStopAudioOnExit.
     */
    @JvmStatic
    fun shouldStopAudioOnExit(): Boolean = isStopAudioOnExit()

    /**
     * The tab indicator is hidden exactly when simple mode is on.
     */
    @JvmStatic
    fun shouldHideTabIndicator(): Boolean = isSimpleMode()

    /**
     * The guide is skipped exactly when restricted mode is on.
     */
    @JvmStatic
    fun shouldSkipGuide(): Boolean = isRestrictedMode()
}
