/*
 * Shows the top logo image only while newsTopStyle is at least zero, loading the configured
 * Android icon URL when one is set and otherwise a bundled image chosen by whether this is the
 * main app.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.widthDensity
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import coil.compose.AsyncImage

/**
 * 顶部Logo
 */
@Composable
fun ActionBarImageLogoComposable() {
    // 从appconfig读取头部Logo地址
    val iconAndroid = remember {
        // The remembered derived state keeps the last computed URL across recompositions and
        // recomputes only when Compose state read inside newsTopIconUrl changes.
        derivedStateOf { newsTopIconUrl }
    }

    // 大于等于0才显示
    if (AppConfigInstance.newsTopStyle.value >= 0) {
        // The height resource is read in pixels and divided by density to get dp back, e.g. 90 px
        // at density 3.0 gives 30.dp.
        AsyncImage(
            model = if (iconAndroid.value == "") {
                // An empty URL selects the local image: news_top_title for the main app,
                // news_head_name otherwise.
                if (ComposeBaseApplication.isMainApp) R.drawable.news_top_title else R.mipmap.news_head_name
            } else iconAndroid.value,
            contentDescription = "Logo",
            modifier = Modifier
                .height(
                    (ComposeBaseApplication.appContext!!.resources.getDimensionPixelSize(
                        R.dimen.app_head_name_height) / ComposeBaseApplication.appContext!!.resources.displayMetrics.density).dp
                )
        )
    }
}

/**
 * 新闻通栏-头部LOGO
 */
private val newsTopIconUrl
    get() = if (AppConfigInstance.newsTopStyle.value >= 0) {
        // Yields an empty string when the style is negative or the icon is null or empty, so one
        // == "" check covers every missing case.
        if (AppConfigInstance.appConfigData?.newsTopBg?.iconAndroid?.isNotEmpty() == true) {
            AppConfigInstance.appConfigData?.newsTopBg?.iconAndroid
        } else ""
    } else ""
