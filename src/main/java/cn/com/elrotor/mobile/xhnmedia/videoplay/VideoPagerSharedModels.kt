/*
 * Maps pager list items to VideoViewModel: a VideoViewModel is returned as is, a
 * BigPictureViewModel gives its parent only if that is a VideoViewModel, and anything else gives
 * null.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * 短视频 Pager 相关的纯转换工具函数。
 */

fun toVideoViewModel(item: BaseViewModel): VideoViewModel? {
    return when (item) {
        is VideoViewModel -> item
        is BigPictureViewModel -> item.parentViewModel as? VideoViewModel
        else -> null
    }
}

fun videoViewModelAt(dataList: List<BaseViewModel>, index: Int): VideoViewModel? {
    // An index outside the list gives null instead of throwing.
    return dataList.getOrNull(index)?.let { toVideoViewModel(it) }
}
