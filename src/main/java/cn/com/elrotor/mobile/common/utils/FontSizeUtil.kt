package cn.com.elrotor.mobile.common.utils

import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.fontSizeUnit
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent

/**
 * The user's text size (设置-字号: 0 small, 1 standard, 2 large, 3 largest) as the amount every
 * text grows over the standard size: 3 sp a level. Its own value, [getSizeOffset] and
 * [fontSizeOffset] hold the offset in px, [fontSize] in sp. It follows the stored level and each
 * WordSizeEvent.
 */
object FontSizeUtil : MutableLiveData<Float>() {
    private const val STANDARD_LEVEL = 1
    private const val SP_PER_LEVEL = 3

    /** Offset in sp, e.g. 3 at level 2. */
    @JvmField
    val fontSize = MutableLiveData(0f)

    @JvmField
    val fontSizeLiveData = fontSize

    /** Offset in px. */
    @JvmField
    val fontSizeOffset = MutableLiveData(0f)

    private val levelListener = object {
        @Subscribe
        fun onWordSize(event: WordSizeEvent) = applyLevel(event.fontSize)
    }

    init {
        val context = runCatching { ComposeBaseApplication.context }.getOrNull()
        applyLevel(if (context != null) SharedPreferencesTools.getFontSize(context) else STANDARD_LEVEL)
        RxBus.getInstance().register(levelListener)
    }

    @JvmStatic
    fun applyLevel(level: Int) {
        val sp = ((level.coerceIn(0, 3) - STANDARD_LEVEL) * SP_PER_LEVEL).toFloat()
        val px = sp * fontSizeUnit()
        fontSize.postValueOrSet(sp)
        fontSizeOffset.postValueOrSet(px)
        postValueOrSet(px)
    }

    @JvmStatic
    fun getFontSizeOffset(): Float? = fontSizeOffset.value

    fun getSizeOffset(): Float = value ?: 0f

    private fun MutableLiveData<Float>.postValueOrSet(v: Float) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) value = v else postValue(v)
    }
}
