/*
 * Draws one lazy-list entry: a fixed placeholder image with a blank gap below it. It reads no
 * model or state, so every call renders the same thing. Because it is an extension on
 * LazyItemScope, it can only be called from inside a lazy list item block.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.xhnsearch.R

object CompositeSearchFragmentItemContent {

    @Composable
    fun LazyItemScope.ItemContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both sides are sized from the same value of 210, so the box is square, and
            // FillBounds stretches the picture to fill it without keeping its own aspect ratio.
            Image(
                painter = painterResource(R.mipmap.tips_no_found),
                contentDescription = "",
                modifier = Modifier
                    .height(widthDpIntToPx(210))
                    .width(widthDpIntToPx(210)),
                contentScale = ContentScale.FillBounds,
            )
            // The gap below the image is part of the same item, so when the parent list centres
            // this item vertically, the image sits above the true centre.
            Spacer(modifier = Modifier.height(widthDpIntToPx(100)))
        }
    }
}
