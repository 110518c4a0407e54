package com.evnedor.wxhn.newslist.home.views.video.compose_video

import cn.com.elrotor.mobile.common.utils.VideoAutoPlayPolicy

/** Whether list videos may start by themselves: the user's "视频自动播放" setting allows it. */
fun isListVideoAutoPlayEnabled(): Boolean = VideoAutoPlayPolicy.isAllowed()
