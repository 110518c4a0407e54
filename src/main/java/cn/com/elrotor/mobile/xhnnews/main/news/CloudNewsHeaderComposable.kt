/*
 * Builds the news screen header: a background image sits under an action bar and a channel bar
 * that uses a custom tab indicator. The image and the colors come from the remote app config
 * (newsTopBg) when it has values, and otherwise from bundled resources. Two boolean resources,
 * is_show_larger_bg and isBenShiPin, select the layout variant. CloudNewsHeadBackground and
 * headBackgroundColor test the same condition, so the spacer strip and the channel bar's white
 * fill switch on and off together.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.ColorBackground
import cn.com.elrotor.mobile.common.actionbar.ActionBarComposable
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R

@Composable
fun BoxScope.CloudNewsHeadBackground(context: Context, headerHeight: Float) {
    // This is read once per composition. A null or empty value falls back to the bundled
    // app_news_head_bg mipmap.
    val bgAndroid = AppConfigInstance.appConfigData?.newsTopBg?.bgAndroid
    Column(
        Modifier.matchParentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the image whatever height the optional spacer leaves. With no spacer,
        // it fills the whole box.
        vocAsyncImage(
            model = bgAndroid.takeIf { !it.isNullOrEmpty() } ?: R.mipmap.app_news_head_bg,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )

        // resources.getBoolean(R.bool.is_show_larger_bg) 为false时才加此占位View
        if (!context.resources.getBoolean(R.bool.is_show_larger_bg)
            && bgAndroid.isNullOrEmpty()
        ) {
            // The spacer reserves headerHeight at the bottom so the image ends above it. For
            // example, if the box is 200dp tall and headerHeight is 44, the image gets 156dp.
            Spacer(
                Modifier
                    .height(headerHeight.dp)
                    .fillMaxWidth()
            )
        }
    }
}

@Composable
fun CloudNewsHeaderComposable(
    subscribeModel: NewsSubscribeComposableModel,
    pagerState: PagerState,
    headerHeight: Float,
    onSubscribeClick: () -> Unit
) {
    val context = LocalContext.current
    // zIndex(1f) draws the header above siblings with a lower z-index. BottomStart pins the column
    // to the bottom of the box.
    Box(
        Modifier
            .fillMaxWidth()
            .zIndex(1f), contentAlignment = Alignment.BottomStart
    ) {
        // The background is placed first, so it draws beneath the column. matchParentSize takes
        // the size that the column gives the box and does not enlarge it.
        CloudNewsHeadBackground(context, headerHeight)
        Column(Modifier.fillMaxWidth()) {
            CloudNewsActionBar()
            NewsChannelBar(
                subscribeModel, pagerState, headerHeight.dp,
                headBackgroundColor(context),
                { CloudNewsTabIndicator() },
                onSubscribeClick
            )
        }
    }
}

@Composable
fun CloudNewsActionBar() {
    // remember keeps one ActionBarParams instance across recompositions instead of rebuilding it
    // each time.
    val actionBarParams = remember {
        ActionBarParams().apply {
            actionBarConfig = R.array.action_bar_config_for_first_tab
            showDivider = false
        }
    }
    ActionBarComposable(actionBarParams)
}


// 新闻频道正文列表的tab选中时的遮罩
@Composable
internal fun CloudNewsTabIndicator() {
    val context = LocalContext.current
    val color = tabUnderlineColor(context)
    // When isBenShiPin is set, the indicator is a 12-unit rounded dot in the top-end corner, inset
    // by 5. Otherwise it is a 10 by 2 rounded bar.
    if (context.resources.getBoolean(R.bool.isBenShiPin)) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .padding(end = widthDpIntToPx(5), top = widthDpIntToPx(5))
        ) {
            Box(
                modifier = ColorBackground(
                    cornerRadius = 10,
                    modifier = Modifier
                        .size(widthDpIntToPx(12))
                        .align(Alignment.TopEnd),
                    backgroundColor = color
                )
            )
        }


    } else {
        Box(
            modifier = ColorBackground(
                cornerRadius = 23,
                modifier = Modifier
                    .width(widthDpIntToPx(10))
                    .height(widthDpIntToPx(2)), backgroundColor = color
            )
        )
    }
}

/**
 * This returns white only in the case where CloudNewsHeadBackground adds its spacer. Both
 * conditions must be changed together.
 */
fun headBackgroundColor(context: Context): Color {
    return if (AppConfigInstance.appConfigData?.newsTopBg?.bgAndroid.isNullOrEmpty()
        && !context.resources.getBoolean(R.bool.is_show_larger_bg)
    ) {
        Color.White
    } else {
        Color.Transparent
    }
}

private fun tabUnderlineColor(context: Context): Color {
    val colorColumnTextUnderline =
        AppConfigInstance.appConfigData?.newsTopBg?.colorColumnTextUnderline
    // A nonempty configured underline string is parsed with toColor. A missing or empty one gives
    // the tabUnderDeviderColor resource, whatever the value of tabUnderlineColorType.
    return if (colorColumnTextUnderline.isNullOrEmpty() && AppConfigInstance.tabUnderlineColorType.value > 0) {
        Color(context.getColor(R.color.tabUnderDeviderColor))
    } else colorColumnTextUnderline?.takeIf { it.isNotEmpty() }?.toColor() ?: Color(context.getColor(R.color.tabUnderDeviderColor))
}
