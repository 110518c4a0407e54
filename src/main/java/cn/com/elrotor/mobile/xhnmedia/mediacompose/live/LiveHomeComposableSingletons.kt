/*
 * Supplies one shared composable lambda that draws a vertically padded title inside a lazy grid
 * item.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.live

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.widthDpIntToPx

/**
 * Vals held in an object are initialized once, so every use of the lambda gets the same instance.
 */
object LiveHomeComposableSingletons {
    // Grid item showing the live replay section title
    val liveReviewTitleLambda: @Composable LazyGridItemScope.() -> Unit = {
        LiveTitleComposable(Modifier.padding(vertical = widthDpIntToPx(9)), "\u76f4\u64ad\u56de\u987e")
    }
}
