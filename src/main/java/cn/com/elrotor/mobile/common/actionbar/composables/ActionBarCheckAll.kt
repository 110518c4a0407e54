/*
 * Draws a tappable check-all icon, 20 wide by 40 high, whose tap does something only when the
 * running application's appId matches one value, in which case it opens the message center through
 * a service obtained from VocServiceLoader.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import coil.compose.AsyncImage

@Composable
fun ActionBarCheckAllComposable() {
    AsyncImage(
        model = R.drawable.icon_checkall,
        contentDescription = "查看全部",
        modifier = Modifier
            .height(40.widthDpIntToPx())
            .width(20.widthDpIntToPx())
            .clickable(onClick = {
                if ("143".equals(ComposeBaseApplication.instance!!.appId(), ignoreCase = true)) {
                    // The appId check ignores case, any other appId leaves the click a no-op, and
                    // the instance!! throws if ComposeBaseApplication has no instance when the
                    // icon is tapped.
                    VocServiceLoader.load(IXinHuNanHaoService::class.java).gotoMessageCenter("0")
                }
            })
    )
}
