/*
 * Suspends on the view model's favourite check only when isBind is false; otherwise it returns at
 * once.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * isBind 为 false 时检查收藏状态
 */
suspend fun checkShareShoucang(isBind: Boolean, videoViewModel: VideoViewModel) {
    if (!isBind) {
        videoViewModel.checkShoucang()
    }
}
