/*
 * A stateless function object that turns a video view model into manuscript playback tracking
 * metadata by delegating to its conversion extension.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.video.toPlaybackTrackingMetadata

/**
 * Being an object, one shared instance can be passed wherever a function from VideoViewModel to
 * metadata is expected.
 */
internal object ManuscriptTrackingMapper : (VideoViewModel) -> ManuscriptPlaybackTrackingMetadata {
    override fun invoke(item: VideoViewModel): ManuscriptPlaybackTrackingMetadata {
        return item.toPlaybackTrackingMetadata()
    }
}
