/*
 * Renders one big-picture news card in Compose: a title, a fixed-height rounded image with
 * optional play and live overlays, a shared bottom bar and an optional divider line.
 * renderBigPicture builds the outer column and delegates the image area to renderNormalPicture,
 * and both read the same BigPictureViewModel. Tapping anywhere in the column opens the model's
 * router and then saves read history. Sizes are given as dp integers and converted through
 * widthDpIntToPx.
 */
@file:JvmName("BigPictureComposableKt")

package com.evnedor.wxhn.newslist.home.views.bigpicture

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.shareposter.ModifierWrapper
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.liveStatusComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonBottomComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle

@Composable
fun renderBigPicture(viewModel: BigPictureViewModel) {
    // The context is read here because the click lambda runs outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current;
    val colors = LocalSemanticColors.current
    // In dark theme the divider uses the themed divider colour; otherwise it uses a fixed light
    // grey.
    val isDarkTheme = LocalDarkTheme.current
    Column(
        modifier = Modifier
            .padding(top = 9.widthDpIntToPx())
            .let {
                // On each tap the router is launched first and read history is saved afterwards.
                it.clickable {
                    IntentUtil.launch(context, viewModel.router)
                    viewModel.saveReadHistory()
                }
            },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The title is limited to two lines at font size 14 with a bottom padding of 19, and it
        // receives this Column's scope.
        newsCommonTitle(viewModel = viewModel, modifier = Modifier
            .padding(horizontal = 13.widthDpIntToPx()),
            maxLines = 2,
            padBottom = 19,
            fontSize = 14,
            columnScope = this
        )
        Spacer(Modifier.height(5.widthDpIntToPx()))
        renderNormalPicture(viewModel)
        // commonBottomViewModel must be set before this renders, because it is read with !!, which
        // throws on null.
        NewsCommonBottomComposable(viewModel = viewModel.commonBottomViewModel!!, router = viewModel.router, originalBaseViewModel = { viewModel }, modifier = Modifier
            .padding(top = 8.widthDpIntToPx()))
        Spacer(Modifier.height(9.widthDpIntToPx()))
        // The divider is a Spacer 0.5 dp tall, inset 13 on each side, and it is drawn only when
        // isShowBottomLine is true.
        if (viewModel.isShowBottomLine) {
            Spacer(modifier = Modifier
                    .padding(horizontal = 13.widthDpIntToPx())
                    .height(0.5.dp)
                    .fillMaxWidth()
                    .background(
                        color = if (isDarkTheme) colors.divider
                        else Color(0xFFEEEEEE)))
        }

    }
}

@Composable
fun renderNormalPicture(viewModel: BigPictureViewModel) {
    // Padding comes after height and fillMaxWidth, so the box spans the full width minus 13 on
    // each side at a height of 166; roundClip receives 3 and this sized modifier.
    Box(
        modifier = ModifierWrapper.roundClip(3, Modifier.height(166.widthDpIntToPx())
            .fillMaxWidth()
            .padding(horizontal = 13.widthDpIntToPx())),
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the image to the box exactly, so its aspect ratio is not kept.
        vocAsyncImage(viewModel.imageUrl, null, Modifier.matchParentSize(), contentScale = ContentScale.FillBounds, pictureSize = PICTURE_SIZE.BIG)

        // When showPlayIcon is set, a 45-square play icon is centred over the image.
        if (viewModel.showPlayIcon) {
            Image(
                painter = painterResource(id = R.mipmap.icon_play_video),
                contentDescription = null,
                modifier = Modifier.size(45.widthDpIntToPx()).align(Alignment.Center),
                contentScale = ContentScale.Crop
            )
        }
        // When the item counts as live, a status badge built from liveId sits at the top-left,
        // inset by 8.
        if (viewModel.isLive()) {
            liveStatusComposable(
                status = viewModel.liveId,
                modifier = Modifier
                    .padding(8.widthDpIntToPx()).align(Alignment.TopStart)
            )
        }
    }
}
