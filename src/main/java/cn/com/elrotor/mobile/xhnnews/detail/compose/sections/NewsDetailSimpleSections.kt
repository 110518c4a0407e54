/*
 * Composables for the simpler parts of the article page, each built from raw News_detail fields or
 * JSON strings. Each parse sits in a remember keyed on its input, so it runs again only when that
 * input changes. A parse failure becomes null or an empty list. A section with nothing to show
 * returns before it emits any layout, so it takes no space.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.api.zimeitihao.Media
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailModel
import cn.com.elrotor.mobile.xhnnews.detail.model.NewsDetailModelForXhnRmt
import coil.compose.AsyncImage

/** The head of the article: title, then source, account and time. */
@Composable
fun NewsInfoSection(news: News_detail, canComment: Boolean) {
    val colors = LocalSemanticColors.current
    // The media JSON is read only when is_media is 1; a malformed string gives null, and the
    // account name is then left out of the line.
    val media = remember(news.media) {
        news.media?.takeIf { news.is_media == 1 }?.let { runCatching { MoshiUtils.fromJson(it, Media::class.java) }.getOrNull() }
    }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        VocText(text = news.title ?: "", color = colors.textPrimary, fontSize = 21.sp, fontWeight = FontWeight.Bold, lineHeight = 30.sp)
        // Empty parts drop out before the join with two spaces. For example, with no source and no
        // media, a time, and 12 replies on an article that allows comments, the line is the
        // formatted time, two spaces, then 12 with its suffix.
        val line = listOfNotNull(
            news.Source?.takeIf { it.isNotEmpty() },
            media?.name,
            news.PublishTime.takeIf { it > 0 }?.let { DateUtil.formatTime(it) },
            news.reply.takeIf { canComment && it > 0 }?.let { "${it}评" },
        ).joinToString("  ")
        // All four parts can be missing, and then no second line is drawn.
        if (line.isNotEmpty()) {
            VocText(text = line, color = colors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/** The ad picture under the article ("adimg"), opening its link. */
@Composable
fun AdSection(adImg: String?) {
    // A null parse result ends the composable early; the parsed ad is held until adImg changes.
    val ad = remember(adImg) { NewsDetailModel().parseAd(adImg) } ?: return
    val context = LocalContext.current
    // The click is disabled when the link is empty, so such a picture shows but does nothing; an
    // empty caption falls back to a fixed description.
    AsyncImage(
        model = ad.imageUrl,
        contentDescription = ad.caption.ifEmpty { "广告" },
        contentScale = ContentScale.FillWidth,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable(enabled = ad.linkUrl.isNotEmpty()) { IntentUtil.openLink(context, ad.linkUrl) },
    )
}

/** The editors' picks sent with the article ("pushlist"), each opening its article. */
@Composable
fun NewsPushSection(pushListJson: String?) {
    // Blank input, bad JSON, or missing data or list all end as an empty list. Items without a
    // title are dropped, so the heading never sits over blank rows.
    val items = remember(pushListJson) {
        pushListJson?.takeIf { it.isNotBlank() }?.let {
            runCatching { MoshiUtils.fromJson(it, XhnRmtNewsListBean::class.java) }.getOrNull()?.data?.list
        }.orEmpty().filter { !it.title.isNullOrEmpty() }
    }
    if (items.isEmpty()) return
    val colors = LocalSemanticColors.current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        VocText(text = "编辑推荐", color = colors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        items.forEach { item ->
            VocText(
                text = item.title ?: "",
                color = colors.textPrimary,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { SPIInstance.newsService.openNewsDetail(item.url, item.id) }
                    .padding(vertical = 8.dp),
            )
        }
    }
}

/** The related articles ("related"), under their title, each opening through its router. */
@Composable
fun RelatedNewsSection(relatedTitle: String, relatedJson: String?, news: News_detail) {
    // The newer list format is tried first. If it gives null or nothing, the older parser reads
    // the same string, and a null from that becomes empty.
    val items: List<BaseViewModel> = remember(relatedJson) {
        NewsDetailModelForXhnRmt.parseRelated(relatedJson)?.takeIf { it.isNotEmpty() }
            ?: NewsDetailModel().parseRelated(relatedJson).orEmpty()
    }
    if (items.isEmpty()) return
    val colors = LocalSemanticColors.current
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        VocText(text = relatedTitle, color = colors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        // A row without a router does nothing when clicked.
        items.forEach { item ->
            VocText(
                text = item.getBaseRouterNewsTitle(),
                color = colors.textPrimary,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { item.router?.let { IntentUtil.openRouter(context, it) } }
                    .padding(vertical = 8.dp),
            )
        }
    }
}
