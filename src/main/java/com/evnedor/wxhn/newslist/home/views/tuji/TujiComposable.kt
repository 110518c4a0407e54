/*
 * Lays out one news-list entry for a picture item: a title, a strip of three images, a shared
 * bottom bar and an optional divider. TujiComposable builds the tappable column and reads the
 * context, semantic colors and dark-theme flag from composition locals.
 * NewsNormalPictureComposable draws only the picture strip. Both read everything from one
 * TujiViewModel: the image URLs, which side the big image takes, the router, the bottom-bar view
 * model and the divider flag. A tap anywhere in the column routes to the item and then records
 * read history.
 */
package com.evnedor.wxhn.newslist.home.views.tuji

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonBottomComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle

@Composable
fun NewsNormalPictureComposable(viewModel: TujiViewModel) {
    // Every size here goes through widthDpIntToPx. The row is 162 tall, which matches two 80-tall
    // small images plus the 2 gap between them (80 + 2 + 80). Its content spans 195 + 2 + 97 = 294
    // in the same units, inside 13 of side padding.
    Row(
        modifier = Modifier
            .height(widthDpIntToPx(162))
            .fillMaxWidth()
            .padding(horizontal = widthDpIntToPx(13))
    ) {
        // The large picture sits either before or after the two stacked small ones.
        if (viewModel.isBigImageFirst) {
            // The big image fixes only its width and crops to fit it.
            vocAsyncImage(
                model = viewModel.bigImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(widthDpIntToPx(195))
                    .clip(RoundedCornerShape(widthDpIntToPx(2))),
                contentScale = ContentScale.Crop,
                crossfade = true
            )
            Spacer(modifier = Modifier.width(widthDpIntToPx(2)))
        }
        Column {
            // Only the two small images pass PICTURE_SIZE.SMALL, while the big image keeps the
            // call's default.
            vocAsyncImage(
                model = viewModel.topSmallImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(widthDpIntToPx(97))
                    .height(widthDpIntToPx(80))
                    .clip(RoundedCornerShape(widthDpIntToPx(2))),
                contentScale = ContentScale.Crop,
                crossfade = true,
                pictureSize = PICTURE_SIZE.SMALL
            )
            Spacer(modifier = Modifier.height(widthDpIntToPx(2)))
            vocAsyncImage(
                model = viewModel.bottomSmallImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(widthDpIntToPx(97))
                    .height(widthDpIntToPx(80))
                    .clip(RoundedCornerShape(widthDpIntToPx(2))),
                contentScale = ContentScale.Crop,
                crossfade = true,
                pictureSize = PICTURE_SIZE.SMALL
            )
        }

        // This branch mirrors the first one: when the flag is false the spacer comes before the
        // big image, so the 2 gap always sits between the big image and the stacked column.
        if (!viewModel.isBigImageFirst) {
            Spacer(modifier = Modifier.width(widthDpIntToPx(2)))
            vocAsyncImage(
                model = viewModel.bigImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(widthDpIntToPx(195))
                    .clip(RoundedCornerShape(widthDpIntToPx(2))),
                contentScale = ContentScale.Crop,
                crossfade = true
            )
        }
    }
}

@Composable
fun TujiComposable(viewModel: TujiViewModel) {
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current

    // Each tap first requests navigation through the router and then saves read history.
    fun openNews() {
        IntentUtil.startActivityByRouter(context, viewModel.router)
        viewModel.saveReadHistory()
    }

    // The click target wraps the title, the pictures and the bottom bar, so tapping any of them
    // opens the item.
    Column(
        modifier = Modifier
            .padding(top = widthDpIntToPx(9))
            .clickable(onClick = ::openNews)
    ) {
        newsCommonTitle(
            viewModel,
            modifier = Modifier.padding(horizontal = widthDpIntToPx(13)),
            columnScope = this
        )
        Spacer(modifier = Modifier.height(widthDpIntToPx(6)))
        NewsNormalPictureComposable(viewModel)
        Spacer(modifier = Modifier.height(widthDpIntToPx(6)))
        // commonBottomViewModel must be non-null here, or the !! throws during composition. The
        // lambda hands back this same item view model.
        NewsCommonBottomComposable(
            viewModel.commonBottomViewModel!!,
            originalBaseViewModel = { viewModel }
        )

        // When shown, the divider is a 0.5.dp line inset 13 on each side. Dark theme uses the
        // semantic divider color, and light theme uses a fixed color literal.
        if (viewModel.isShowBottomLine) {
            Spacer(
                modifier = Modifier
                    .padding(top = widthDpIntToPx(9))
                    .padding(horizontal = widthDpIntToPx(13))
                    .height(0.5.dp)
                    .fillMaxWidth()
                    .background(color = if (isDarkTheme) colors.divider else Color(0xFFEEEEEE))
            )
        }
    }
}
