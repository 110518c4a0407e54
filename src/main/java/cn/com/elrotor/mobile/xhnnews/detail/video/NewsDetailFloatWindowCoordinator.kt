package cn.com.elrotor.mobile.xhnnews.detail.video

import cn.com.elrotor.mobile.common.db.tables.News_detail

/** Decides how the video of an article starts when its page opens. */
object NewsDetailFloatWindowCoordinator {
    /** The video plays by itself only when auto-play is allowed and the article has a video. */
    fun shouldAutoPlayVideo(newsData: News_detail, canAutoPlay: Boolean): Boolean =
        canAutoPlay && NewsDetailVideoUtil.videoUrl(newsData) != null
}
