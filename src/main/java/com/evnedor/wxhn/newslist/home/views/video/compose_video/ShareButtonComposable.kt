/*
 * Draws a clickable share icon for a news item's view model and draws nothing when there is no
 * model. On the first click for a given newsId it asks for that item's favorite status. Every
 * click then runs the optional onClick, opens the share service with a favorite-toggle lambda and
 * the router's favorite live data, and reports an analytics event chosen by smartCard and videoId.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R

@Composable
fun ShareButtonComposable(
    modifier: Modifier,
    model: BaseViewModel?,
    videoId: String = "",
    smartCard: Boolean = false,
    iconRes: Int = R.mipmap.ic_xs_share,
    onClick: (() -> Unit)? = null,
) {
    model ?: return
    val context = LocalContext.current
    val newsId = model.router?.newsId
    // Keyed on newsId, so the flag survives recomposition but resets when the card shows a
    // different item.
    var checked = remember(newsId) { mutableStateOf(false) }

    val shareModifier = modifier.clickable {
        handleShareClick(
            model = model,
            onClick = onClick,
            context = model,
            ctx = context,
            smartCard = smartCard,
            videoId = videoId,
            checked = checked,
        )
    }

    // AsyncImage loads the drawable resource id in iconRes.
    AsyncImage(
        model = iconRes,
        contentDescription = null,
        modifier = shareModifier,
    )
}

private fun isChecked(checked: MutableState<Boolean>): Boolean = checked.value

private fun setChecked(
    checked: MutableState<Boolean>,
    value: Boolean,
) {
    checked.value = value
}

private fun handleShareClick(
    model: BaseViewModel,
    onClick: (() -> Unit)?,
    context: BaseViewModel,
    ctx: Context,
    smartCard: Boolean,
    videoId: String,
    checked: MutableState<Boolean>,
) {
    // The favorite check runs once per newsId; later clicks skip it.
    if (!isChecked(checked)) {
        ShareButtonUtils.checkFavorite(model)
        setChecked(checked, true)
    }
    // The caller's onClick runs before the share sheet opens.
    onClick?.invoke()

    // A missing url or title is sent as an empty string; the favorite button in the share sheet
    // calls handleFavoriteClick and reads its state from the router's isFavorite.
    SPIInstance.shareService.share(
        ctx,
        model.router?.url ?: "",
        model.router?.title ?: "",
        "",
        "",
        newsId = context.router?.newsId ?: "",
        classId = context.router?.classId ?: "",
        toggleFavoriteLambda = { handleFavoriteClick(context, videoId, model) },
        collectLiveData = { getFavoriteLiveData(context) },
    )

    val monitor = SPIInstance.monitorService
    // smartCard wins: a smart card that also has a videoId reports only smartcard_list_share, and
    // a card with neither sends no event.
    when {
        smartCard -> {
            val params = MonitorParams.create()
            params.put("class_id", model.router?.classId)
            params.put("news_id", model.router?.newsId)
            params.put("title", model.router?.title)
            monitor.report("smartcard_list_share", params)
        }
        videoId.isNotEmpty() -> {
            val params = MonitorParams.create()
            params.put("class_id", model.router?.classId)
            params.put("news_id", model.router?.newsId)
            params.put("video_id", videoId)
            monitor.report("video_share", params)
        }
    }
}

private fun handleFavoriteClick(
    shareModel: BaseViewModel,
    videoId: String,
    context: BaseViewModel,
) {
    // The toggle runs for every item, but the video_fav event is sent only when a videoId was
    // given.
    ShareButtonUtils.toggleFavorite(shareModel)

    if (videoId.isNotEmpty()) {
        val params = MonitorParams.create()
        params.put("class_id", context.router?.classId)
        params.put("news_id", context.router?.newsId)
        params.put("video_id", videoId)
        SPIInstance.monitor().report("video_fav", params)
    }
}

private fun getFavoriteLiveData(model: BaseViewModel): MutableLiveData<Boolean>? {
    return model.router?.isFavorite
}
