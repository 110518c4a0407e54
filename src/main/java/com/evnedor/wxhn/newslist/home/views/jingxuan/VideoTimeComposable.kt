/*
 * All three overloads end in one white, single-line, 10-scaled-sp text. A count of seconds is
 * formatted first, and a list item's videoDuration is shown as given, or empty when missing.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuan

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledSp
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel

/**
 * 视频时长角标（背景与位置由调用方的 modifier 决定）
 */
@Composable
fun VideoTimeComposable(modifier: Modifier = Modifier, videoDuration: String) {
    VocText(text = videoDuration, modifier = modifier, color = Color.White, fontSize = 10.scaledSp, maxLines = 1)
}

/** 时长为秒数，显示为 分:秒（满一小时为 时:分:秒） */
@Composable
fun VideoTimeComposable(modifier: Modifier = Modifier, duration: Int) {
    VideoTimeComposable(modifier = modifier, videoDuration = formatVideoDuration(duration))
}

@Composable
fun VideoTimeComposable(modifier: Modifier = Modifier, viewModel: NewsNormalViewModel) {
    VideoTimeComposable(modifier = modifier, videoDuration = viewModel.videoDuration ?: "")
}

/**
 * Takes whole hours first, then the minutes and seconds of the remainder: 3725 gives 1:02:05 and
 * 125 gives 02:05. Hours are not padded, and minutes and seconds always take two digits.
 */
fun formatVideoDuration(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = seconds % 3600 / 60
    val secs = seconds % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, secs) else "%02d:%02d".format(minutes, secs)
}
