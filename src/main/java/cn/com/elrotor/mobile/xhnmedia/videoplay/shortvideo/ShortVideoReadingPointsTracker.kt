/*
 * Awards reading points once per news item after 10 seconds of continuous playback. onSignal first
 * checks whether the target changed, which cancels any running countdown, then starts or cancels a
 * timer held in pendingDisposable. When the timer fires, the award conditions are checked again,
 * the item is marked in shared preferences and the points request is sent.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 短视频阅读积分跟踪器
 *
 * 触发条件：
 *  - [onSignal] 收到播放开始 → 启动 10 秒延迟 Single 定时器
 *  - [onSignal] 收到停止信号 → 取消待触发的定时器
 *  - 10 秒后 Single 回调命中 → [awardPoints] 上报积分
 */
internal class ShortVideoReadingPointsTracker {

    /** 用于判断目标是否变化的稳定 key */
    private var lastTargetKey: String? = null

    /** RxJava Single 定时器 Disposable */
    private var pendingDisposable: Disposable? = null

    /**
     * 处理播放信号
     * @param signal 播放信号（开始/停止/无操作）
     * @param target 播放目标（新闻 ID、URL、缓存 key 等）
     */
    fun onSignal(signal: ShortVideoReadingPointsSignal, target: ShortVideoReadingPointsTarget?) {
        // Runs before the signal is handled, so a countdown started for a previous video is
        // cancelled even when the new signal is NO_OP.
        updateTargetKey(target)
        when (signal) {
            ShortVideoReadingPointsSignal.START_PLAYING -> scheduleAwardPoints(target)
            ShortVideoReadingPointsSignal.STOP -> cancelPending()
            ShortVideoReadingPointsSignal.NO_OP -> Unit
        }
    }

    /**
     * 重置跟踪器，取消挂起的计时并清空目标 key
     */
    fun reset() {
        cancelPending()
        lastTargetKey = null
    }

    /**
     * 更新当前跟踪目标的稳定 key，目标变化时重置计时状态
     */
    private fun updateTargetKey(target: ShortVideoReadingPointsTarget?) {
        val nextKey = buildTargetKey(target)
        if (lastTargetKey == nextKey) {
            return
        }
        cancelPending()
        lastTargetKey = nextKey
    }

    /**
     * 构建稳定的目标标识 key
     */
    private fun buildTargetKey(target: ShortVideoReadingPointsTarget?): String? {
        // A null target yields a null key, so switching from any video to none still counts as a
        // change. Null fields become empty: newsId "n1", a null classId, a null cacheKey and url
        // "u" give "n1|||u".
        if (target == null) return null
        return buildString {
            append(target.newsId.orEmpty())
            append("|")
            append(target.classId.orEmpty())
            append("|")
            append(target.cacheKey.orEmpty())
            append("|")
            append(target.url)
        }
    }

    /**
     * 取消 RxJava Disposable 并置空
     */
    private fun cancelPending() {
        pendingDisposable?.dispose()
        pendingDisposable = null
    }

    /**
     * 通过 RxJava Single 定时器在 10 秒后上报积分
     */
    private fun scheduleAwardPoints(target: ShortVideoReadingPointsTarget?) {
        // START_PLAYING is ignored for a blank or missing news ID, since no award can be keyed to
        // it.
        val newsId = target?.newsId?.takeIf { it.isNotBlank() } ?: return
        val classId = target.classId.orEmpty()
        if (!canAwardPoints(newsId)) return
        // A second START_PLAYING, for example after a pause and resume, restarts the timer instead
        // of adding another, so the full 10 seconds begin again.
        cancelPending()
        Single.timer(10L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Long> {
                override fun onSubscribe(d: Disposable) { pendingDisposable = d }
                override fun onSuccess(t: Long) {
                    // Clearing the field in finally keeps a later STOP from disposing a finished
                    // subscription, even if awardPoints throws.
                    try { awardPoints(newsId, classId) } finally { pendingDisposable = null }
                }
                override fun onError(e: Throwable) { pendingDisposable = null }
            })
    }

    /**
     * 判断是否可上报积分，满足所有积分条件且该新闻未领取过积分时才返回 true
     */
    private fun canAwardPoints(newsId: String): Boolean {
        if (!AppInfoManager.isPointsEnabled()) return false
        if (!AppPointsInfo.isActionEnabled(AppPointsInfo.READ_NEWS)) return false
        if (!SharedPreferencesTools.isLogin()) return false
        // The flag key is the value of getUserInfo("mobile") followed by the news ID, so the same
        // news ID gets a separate flag for each distinct value of that info.
        return !SharedPreferencesTools.getBoolean(SharedPreferencesTools.getUserInfo("mobile") + newsId, false)
    }

    /**
     * 上报积分，标记该新闻已领积分后调用积分接口
     */
    private fun awardPoints(newsId: String, classId: String) {
        // Checked again because login state or the points settings can change during the 10-second
        // wait.
        if (!canAwardPoints(newsId)) return
        // The flag is set before the request is made, so any later START_PLAYING for this item
        // finds canAwardPoints false.
        SharedPreferencesTools.putBoolean(SharedPreferencesTools.getUserInfo("mobile") + newsId, true)
        PointsApiUtil.requestPoints(AppPointsInfo.READ_NEWS, channel_id = classId, article_id = newsId)
    }
}
