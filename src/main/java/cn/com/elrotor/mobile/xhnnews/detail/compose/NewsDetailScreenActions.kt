/*
 * Helpers for the news detail screen: copying text to the clipboard with a toast, mirroring a
 * favorite flag into LiveData, opening the share service, and scrolling to the comment section
 * once its position is known. shareNewsDetail takes a MutableLiveData, such as the one
 * rememberFavoriteLiveData returns, and hands the share service a lambda that returns it.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.api.zimeitihao.Media
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("comment", text))
    MyToast.show("复制成功")
}

@Composable
internal fun rememberFavoriteLiveData(isFavorite: Boolean): MutableLiveData<Boolean> {
    // Created once per composition with false; the effect below writes isFavorite on first launch
    // and on each change, so the value reads false until that effect first runs.
    val favoriteLiveData = remember { MutableLiveData(false) }
    // 确保初始值和后续更新都能正确同步
    LaunchedEffect(isFavorite) {
        favoriteLiveData.value = isFavorite
    }
    return favoriteLiveData
}

internal fun shareNewsDetail(
    activity: Activity?,
    newsDetail: News_detail?,
    newsId: String,
    classId: String,
    shoucangStatus: MutableLiveData<Boolean>,
    onToggleFavorite: () -> Unit,
    onShareButtonClick: () -> Unit
) {
    // With no activity or no loaded detail it returns quietly, before onShareButtonClick is
    // called.
    val currentActivity = activity ?: return
    val detail = newsDetail ?: return
    onShareButtonClick()
    SPIInstance.shareService.share(
        currentActivity,
        detail.Url,
        detail.title,
        detail.share_desc,
        detail.share_img,
        detail.pic,
        true,
        null,
        null,
        true,
        true,
        0,
        newsId,
        classId,
        onToggleFavorite,
        { shoucangStatus }
    )
    // A share event is logged only for self-media news; media_id is put as null when fromJson
    // returns null.
    if (detail.is_media == 1) {
        val media = MoshiUtils.fromJson(detail.media, Media::class.java)
        SPIInstance.monitorService.onEvent(
            "self-media_news_share",
            MonitorParams.create().apply {
                put("title", detail.title)
                put("news_id", detail.ID)
                put("media_id", media?.id)
            }
        )
    }
}

internal fun CoroutineScope.launchScrollToCommentSection(
    scrollState: ScrollState,
    commentSectionOffset: () -> Int
): Job = launch {
    // 评论区位置尚未确定时，最多等待2秒
    if (commentSectionOffset() <= 0) {
        // snapshotFlow re-reads the offset lambda as snapshot state changes; after 2 seconds the
        // wait ends with null instead of throwing.
        withTimeoutOrNull(2_000) {
            snapshotFlow { commentSectionOffset() }
                .filter { it > 0 }
                .first()
        }
    }

    // The offset is read again after waiting: for example, 0 becoming 840 after layout scrolls to
    // 840, while a timeout that leaves 0 skips the scroll.
    val sectionY = commentSectionOffset()
    if (sectionY > 0) {
        scrollState.animateScrollTo(sectionY)
    }
}
