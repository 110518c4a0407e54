/*
 * Draws one Compose cell of a two-column waterfall on a topic page. When asked to, it hands the
 * model to the card service registered for its class; otherwise it draws a generic cover above a
 * title that opens the item's router when tapped.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti.utils

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickableWrapper
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage

/** The special-topic pages' list cells. */
object ZhuantiUtil {

    /**
     * One cell of a two-column waterfall: a card that draws itself as half a column
     * (isTwoComposableInOneColumn) is drawn by its list-card service; any other item shows its
     * cover and title, and a tap opens it.
     */
    @Composable
    fun WaterfallNewsItem(model: BaseViewModel, isTwoComposableInOneColumn: Boolean, context: Context) {
        // Looked up by the model's exact runtime class name, so a subclass finds a service only if
        // it is registered under its own name.
        val service = NewsListComposableServiceManager.getService(model::class.java.name)
        // Both conditions are needed: with the flag false, even a model that has a registered
        // service falls back to the generic cell below.
        if (isTwoComposableInOneColumn && service != null) {
            service.ComposableItem(model)
            return
        }
        // The whole column is the tap target, and every tap hands model.router to IntentUtil,
        // whatever the router holds.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.scaledDp)
                .clickableWrapper { IntentUtil.startActivityByRouter(context, model.router) },
        ) {
            // The cover is ypic unless that string is empty, then the router's smallPicUrl, and ""
            // when the router is null. The image fills the width at 4:3 and is cropped, so a
            // 160dp-wide column gets a 120dp-high picture.
            VocAsyncImage(
                model = model.ypic.ifEmpty { model.router?.smallPicUrl.orEmpty() },
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
                    .clip(RoundedCornerShape(3.scaledDp)),
                contentScale = ContentScale.Crop,
            )
            // composeTitle's text wins when present; only a null composeTitle falls back to
            // getBaseRouterNewsTitle. Longer titles stop at two lines with an ellipsis.
            VocText(
                text = model.composeTitle?.text ?: model.getBaseRouterNewsTitle(),
                modifier = Modifier.padding(top = 5.scaledDp),
                color = LocalXhnSemanticColors.current.primaryText,
                fontSize = 13.scaledSp,
                lineHeight = 19.scaledSp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
