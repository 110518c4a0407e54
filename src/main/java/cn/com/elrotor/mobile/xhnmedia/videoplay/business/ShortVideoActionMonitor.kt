package cn.com.elrotor.mobile.xhnmedia.videoplay.business

import cn.com.elrotor.mobile.common.services.SPIInstance
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * Logs a short video's action (video_share, video_fav, video_like) with the video's id, channel and
 * title.
 */
fun monitorVideoAction(action: String, viewModel: VideoViewModel) {
    SPIInstance.monitorService?.monitor(
        action,
        mapOf(
            "news_id" to viewModel.news_id,
            "class_id" to viewModel.ClassID,
            "title" to viewModel.title?.toString(),
        )
    )
}

fun reportShortVideoAction(action: String, viewModel: VideoViewModel) = monitorVideoAction(action, viewModel)
