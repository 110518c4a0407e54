/*
 * Immutable value holding a slot order, per-slot data indices and the next data index.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend

data class CardDeckState(
    val slotOrder: List<Int>,
    val slotDataIndices: List<Int>,
    val nextDataIndex: Int,
)
