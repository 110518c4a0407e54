/*
 * Composable that listens on the RxBus for SharePosterEvent and starts sharing a poster for this
 * page's video.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import android.app.Activity
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
internal fun ShortVideoSharePosterEventEffect(
    activity: Activity,
    pageNewsId: String,
    model: VideoViewModel?
) {
    ObserveRxBusEvents(Pair(pageNewsId, model?.news_id)) {
        on<SharePosterEvent> { event ->
            val modelValue = model ?: return@on
            // An empty newsId matches any page; otherwise it must equal pageNewsId or the model's
            // news_id.
            if (event.newsId.isNotEmpty() && event.newsId != pageNewsId && event.newsId != modelValue.news_id) {
                return@on
            }
            shareVideoPoster(activity, modelValue, event.coverUrl)
        }
    }
}
