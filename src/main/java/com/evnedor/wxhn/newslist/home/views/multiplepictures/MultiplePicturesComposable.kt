/*
 * Renders a clickable news card with a title, a row of pictures, a shared bottom bar and an
 * optional separator. multiplePictures lays out the column, and on a tap it first opens the
 * model's router target and then saves read history. newsNormalPicture picks the row height from
 * the picture count and gives each picture an equal share of the width. Both need pictureUrls and
 * commonBottomViewModel set on the model, since the !! operators throw when either is null.
 */
package com.evnedor.wxhn.newslist.home.views.multiplepictures

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonBottomComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle

/**
 * Function-value form of multiplePictures, for callers that take one composable lambda per model.
 */
internal val multiplePicturesContent: @Composable (MultiplePicturesViewModel) -> Unit = { item ->
    multiplePictures(item)
}

@Composable
fun multiplePictures(model: MultiplePicturesViewModel) {
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current

    Column(modifier = Modifier
        .clickable {
            IntentUtil.startActivityByRouter(context, model.router)
            model.saveReadHistory()
        }
        .padding(top = 10.widthDpIntToPx()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // Passes this column's scope through to the title composable.
        newsCommonTitle(model, modifier = Modifier.padding(horizontal = 13.widthDpIntToPx()), columnScope = this)

        Spacer(modifier = Modifier.height(5.widthDpIntToPx()))

        newsNormalPicture(model = model)

        Spacer(modifier = Modifier.height(5.widthDpIntToPx()))

        NewsCommonBottomComposable(
            viewModel = model.commonBottomViewModel!!,
            router = model.router
        ) {
            // The trailing lambda hands back this same model to the bottom bar.
            model
        }
        Spacer(modifier = Modifier.height(5.widthDpIntToPx()))

        // The separator is 3 units tall and full width; the dark theme uses the divider color,
        // otherwise a fixed color.
        if (model.isShowBottomLine) {
            Spacer(
                modifier = Modifier
                    .height(3.widthDpIntToPx())
                    .fillMaxWidth()
                    .background(color = if (isDarkTheme) colors.divider else Color(0xFFF9FAF9))
            )
        }
    }
}

@Composable
fun newsNormalPicture(model: MultiplePicturesViewModel) {
    // Height by count: 1 picture gives 166, 2 pictures give 96, and 0 or 3 or more keep 63.
    var picHeight = 63.widthDpIntToPx()
    if (model.pictureUrls!!.size == 2) {
        picHeight = 96.widthDpIntToPx()
    } else if (model.pictureUrls!!.size == 1) {
        picHeight = 166.widthDpIntToPx()
    }

    Row(
        modifier = Modifier
            .height(picHeight)
            .fillMaxWidth()
            .padding(horizontal = 13.widthDpIntToPx()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Null or empty lists draw nothing; each picture gets weight 1f, so three pictures split
        // the width left after spacers into equal thirds.
        model.pictureUrls?.takeIf { it.isNotEmpty() }?.forEachIndexed { index, it ->
            vocAsyncImage(it,
                null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(2.widthDpIntToPx())), contentScale = ContentScale.Crop,
                showPlaceholder = true,
                pictureSize = PICTURE_SIZE.SMALL
            )
            // Spacers go only between pictures: three pictures get two, after indexes 0 and 1.
            if (index != model.pictureUrls!!.size - 1) {
                Spacer(modifier = Modifier.width(2.widthDpIntToPx()))
            }
        }
    }
}
