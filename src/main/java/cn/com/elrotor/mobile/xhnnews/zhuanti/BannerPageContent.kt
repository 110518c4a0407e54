/*
 * Renders one pager page as a full-width banner item, choosing the banner by the page index modulo
 * bannerCount.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_banner
import com.evnedor.wxhn.newslist.home.views.banner.BannerItem

internal class BannerPageContent(
    private val banners: List<Zhuanti_banner>,
    private val bannerCount: Int
) {
    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    fun PagerScope.renderBannerPage(page: Int) {
        // The pager index wraps around the banner list
        BannerItem(Modifier.fillMaxWidth(), banners[page % bannerCount])
    }
}
