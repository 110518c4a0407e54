/*
 * A stateless function object that records a video page tracking event for the given video view
 * model.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import com.evnedor.wxhn.newslist.home.analytics.trackVideoPage
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

internal object ShortVideoAutoPlayReporter : (VideoViewModel) -> Unit {
    override fun invoke(item: VideoViewModel) {
        item.trackVideoPage()
    }
}
