/*
 * Renders a tappable picture card for a PictureViewModel: a full-width, fixed-height image between
 * two equal spacers, with an optional thin divider underneath. A tap anywhere on the padded column
 * passes the model's router and the current context to IntentUtil.openRouter. The divider colour
 * depends on the dark-theme flag.
 */
package com.evnedor.wxhn.newslist.home.views.pictureview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.vocAsyncImage

@Composable
internal fun PictureComposable(
    model: PictureViewModel
) {
    // The context is read here because the click lambda runs outside composition and cannot read
    // composition locals itself.
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    Column(
        modifier = Modifier
            .clickable {
                IntentUtil.openRouter(context, model.router)
            }
            .padding(horizontal = widthDpIntToPx(13)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(widthDpIntToPx(13)))
        // FillBounds stretches the image to exactly the full width and the 94 height, so its
        // aspect ratio is not kept.
        vocAsyncImage(
            model = model.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(widthDpIntToPx(94)),
            contentScale = ContentScale.FillBounds,
            crossfade = true
        )
        Spacer(modifier = Modifier.height(widthDpIntToPx(13)))
        // Dark theme uses the semantic divider colour, light theme a fixed light grey.
        if (model.isShowBottomLine) {
            Spacer(
                modifier = Modifier
                    .height(height = 0.8.dp)
                    .fillMaxWidth()
                    .background(if (isDark) colors.divider else Color(0xFFECECEC))
            )
        }
    }
}
