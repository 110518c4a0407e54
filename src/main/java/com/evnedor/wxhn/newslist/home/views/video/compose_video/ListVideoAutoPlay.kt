package com.evnedor.wxhn.newslist.home.views.video.compose_video

import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.VideoAutoPlayPolicy
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/** Whether list videos may start by themselves: the user's "视频自动播放" setting allows it. */
fun isListVideoAutoPlayEnabled(): Boolean = VideoAutoPlayPolicy.isAllowed()

/** Reports a list video that started by itself, with the ids the list's like and share events carry. */
fun trackListVideoAutoPlay(item: VideoViewModel) {
    val params = MonitorParams.create()
    params.put("class_id", item.router?.classId)
    params.put("news_id", item.router?.newsId)
    params.put("video_id", item.videoPackage.vid)
    SPIInstance.monitor().report("video_auto_play", params)
}
