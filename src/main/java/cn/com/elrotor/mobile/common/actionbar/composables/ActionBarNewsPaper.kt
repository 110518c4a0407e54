/*
 * Renders the newspaper icon in the action bar and opens the newspaper through the news service
 * when tapped. The configured iconHeadNewsPaper URL is used only when hasIcon is true,
 * newsTopStyle is at least zero and the URL is non-empty. Every other case yields an empty string,
 * which falls back to the bundled indic_newspaper image.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.services.SPIInstance
import coil.compose.AsyncImage

/**
 * 新闻通栏-顶部报纸图标
 */
@Composable
fun ActionBarNewsPaperComposable(hasIcon: Boolean = true) {
    // Keyed on hasIcon so a changed argument rebuilds the derived state instead of reusing the old
    // captured value.
    val iconHeadNewsPaper = remember(hasIcon) { derivedStateOf { newsPaperIconUrl(hasIcon) } }
    AsyncImage(
        model = if (iconHeadNewsPaper.value == "") R.mipmap.indic_newspaper else iconHeadNewsPaper.value,
        contentDescription = "报纸",
        modifier = Modifier
            .size(29.widthDpIntToPx())
            .clickable(onClick = ::onNewsPaperClick)
    )

}

// 新闻通栏
private fun newsPaperIconUrl(hasIcon: Boolean): String? =
    if (hasIcon &&
        AppConfigInstance.newsTopStyle.value >= 0 &&
        AppConfigInstance.appConfigData?.newsTopBg?.iconHeadNewsPaper.isNullOrEmpty().not()
    ) {
        AppConfigInstance.appConfigData?.newsTopBg?.iconHeadNewsPaper
    } else ""

private fun onNewsPaperClick() {
    SPIInstance.newsService.openNewsPaper()
}
