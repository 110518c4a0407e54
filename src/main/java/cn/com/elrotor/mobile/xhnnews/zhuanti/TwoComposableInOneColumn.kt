package cn.com.elrotor.mobile.xhnnews.zhuanti

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/** Whether the item's card draws as half of a two-column row (a video card marked so); other items never do. */
fun BaseViewModel.isTwoComposableInOneColumn(): Boolean =
    (this as? VideoViewModel)?.isTwoComposableInOneColumn == true
