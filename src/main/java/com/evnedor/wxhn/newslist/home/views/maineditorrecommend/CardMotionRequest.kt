package com.evnedor.wxhn.newslist.home.views.maineditorrecommend

/**
 * One card motion: its direction (sign of the swipe), the progress it starts from, and whether it
 * moves the deck on to the next card when it completes.
 */
internal data class CardMotionRequest(
    val direction: Float,
    val progress: Float,
    val advancesDeck: Boolean,
)
