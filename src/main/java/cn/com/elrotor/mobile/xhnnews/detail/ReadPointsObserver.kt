/*
 * On a successful Single result, records reading points for the current news: it marks the
 * activity's read status, stores a true flag in shared preferences and calls the points API with
 * the read-news type, class ID and news ID.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil
import cn.com.elrotor.mobile.common.basicdata.usergrow.utils.ReadStatus
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * 提交阅读积分
 */
class ReadPointsObserver(
    private val keyPrefix: String,
    private val activity: NewsDetailActivity
) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(t: Any) {
        // The emitted item must be a Number or the cast throws inside onSuccess.
        submitReadPoints((t as Number).toLong())
    }

    override fun onError(e: Throwable) {
        val cause = e.cause
        val errorMessage = e.message
        val errorStr = cause.toString()
    }

    /**
     * 提交阅读积分
     */
    private fun submitReadPoints(point: Long) {
        activity.readStatus = ReadStatus.POINTS_SUBMITTED
        // The key joins keyPrefix and newsId directly, so prefix "read_" with news ID 123 gives
        // "read_123", one flag per news.
        SharedPreferencesTools.putBoolean(keyPrefix + activity.newsId, true)
        PointsApiUtil.submitPoints(
            AppPointsInfo.READ_NEWS,
            classId = activity.classId,
            newsId = activity.newsId
        )
    }
}
