package cn.com.elrotor.composebase.composables

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.Color

/** How far [page] is from the pager's scroll position, in pages (0 when it is the settled page). */
fun PagerState.offsetForPage(page: Int): Float = (currentPage - page) + currentPageOffsetFraction

@JvmName("offsetForPageOf")
fun offsetForPage(pagerState: PagerState, page: Int): Float = pagerState.offsetForPage(page)

/** A colour from "#RRGGBB" or "#AARRGGBB". */
fun String.colorFromHex(): Color = Color(android.graphics.Color.parseColor(this))

@JvmName("colorFromHexOf")
fun colorFromHex(hex: String): Color = hex.colorFromHex()
