package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.xhnnews.R
import com.umeng.socialize.bean.SHARE_MEDIA
import com.voc.xhn.social_sdk_library.ShareNewPopupView

private fun ignoreAction() {}

private fun sharePoster(onShare: () -> Unit, context: Context, news: News_detail) {
    // Each handler calls onShare first, before anything else runs.
    onShare()
    RxBus.getDefault().post(SharePosterEvent().apply {
        // Fall back to the share image when the news has no picture
        val pic = news.pic ?: ""
        // A blank pic such as "  " also falls back to share_img; with both missing the value is an
        // empty string.
        coverUrl = if (pic.isBlank()) news.share_img ?: "" else pic
        newsId = news.ID.toString()
    })
    // All four share helpers build the same popup arguments and differ only in the first argument
    // to s0 and the tag string; the poster passes null.
    ShareNewPopupView(
        context,
        news.title ?: "", news.share_desc?.trim() ?: "", news.share_img ?: "", "", news.Url ?: "",
        news.ID.toString(), news.ClassID.toString(), true, true, true, false, true
    ).s0(null, "share_dialog_haibao")
}

private fun shareSina(onShare: () -> Unit, context: Context, news: News_detail) {
    onShare()
    ShareNewPopupView(
        context,
        news.title ?: "", news.share_desc?.trim() ?: "", news.share_img ?: "", "", news.Url ?: "",
        news.ID.toString(), news.ClassID.toString(), true, true, true, false, true
    ).s0(SHARE_MEDIA.SINA, "share_dialog_sina")
}

private fun shareWeixin(onShare: () -> Unit, context: Context, news: News_detail) {
    onShare()
    ShareNewPopupView(
        context,
        news.title ?: "", news.share_desc?.trim() ?: "", news.share_img ?: "", "", news.Url ?: "",
        news.ID.toString(), news.ClassID.toString(), true, true, true, false, true
    ).s0(SHARE_MEDIA.WEIXIN, "share_dialog_weixin")
}

private fun shareWeixinCircle(onShare: () -> Unit, context: Context, news: News_detail) {
    onShare()
    ShareNewPopupView(
        context,
        news.title ?: "", news.share_desc?.trim() ?: "", news.share_img ?: "", "", news.Url ?: "",
        news.ID.toString(), news.ClassID.toString(), true, true, true, false, true
    ).s0(SHARE_MEDIA.WEIXIN_CIRCLE, "share_dialog_weixin_circle")
}

@Composable
private fun ShareIconButton(iconRes: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = modifier
            .size(widthDpIntToPx(43))
            .clickable(onClick = onClick),
        contentScale = ContentScale.Fit,
    )
}

@Composable
fun ShareSection(
    news: News_detail,
    onShare: () -> Unit = ::ignoreAction,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Read once when first composed and kept across recompositions.
    val isShowSina = remember { context.resources.getBoolean(R.bool.isShowSina) }

    // Height is applied before padding, so the 21 top padding sits inside the 76 height: icons of
    // 43 are centred in the remaining 55, and each side loses 3.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(widthDpIntToPx(76))
            .padding(horizontal = widthDpIntToPx(3))
            .padding(top = widthDpIntToPx(21)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ShareIconButton(
            iconRes = R.mipmap.icon_news_share_haibao,
            onClick = { sharePoster(onShare, context, news) },
        )
        ShareIconButton(
            iconRes = R.mipmap.icon_news_share_weixin,
            onClick = { shareWeixin(onShare, context, news) },
        )
        ShareIconButton(
            iconRes = R.mipmap.icon_news_share_pengyouquan,
            onClick = { shareWeixinCircle(onShare, context, news) },
        )
        // Without this icon the row holds three buttons, and SpaceEvenly spreads them across the
        // full width.
        if (isShowSina) {
            ShareIconButton(
                iconRes = R.mipmap.icon_news_share_sina,
                onClick = { shareSina(onShare, context, news) },
            )
        }
    }
}
