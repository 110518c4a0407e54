/*
 * Renders one account row: an avatar, a name, a second text line and a trailing image. Tapping
 * anywhere on the row opens the account page through a service looked up with VocServiceLoader.
 * The type argument picks the second line and the trailing image. When type is "0" and the app
 * check passes, the trailing image becomes a toggle. Its clicks go to toggleFocus, which runs on
 * the row's remembered scope and writes the result back into item.isFocus, so the icon recomposes
 * from that state.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.list

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.theme.LocalIsNightMode
import cn.com.elrotor.composebase.theme.isDarkTheme
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.base.router.UserRouter
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import com.alibaba.android.arouter.launcher.ARouter
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun FocusItemComposable(item: XinHuNanHaoRecommendItemViewModel, type: String) {
    // This scope belongs to this composable's composition, so a toggle launched from it is
    // cancelled if the row leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val colors = LocalXhnSemanticColors.current
    val isNightMode = LocalIsNightMode.current
    // The row-wide clickable sits under the toggle image's own clickable, and the inner one
    // consumes its taps, so tapping the toggle does not also open the account page.
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable { onItemClick(item) }) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimenDp(11), bottom = dimenDp(11), start = dimenDp(9), end = dimenDp(11)),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){

            // A null avatar is passed as an empty string, and defaultImg supplies the placeholder
            // resource.
            VocAsyncImage(
                model = item.avatar ?: "",
                modifier = Modifier.size(dimenDp(30)).clip(CircleShape),
                contentScale = ContentScale.Crop,
                defaultImg = R.mipmap.xhnh_head_placeholder
            )
            // weight(1f) gives the text column all width left after the avatar and trailing image,
            // so long names ellipsize instead of pushing the image off the row.
            Column(Modifier.padding(start = dimenDp(3)).weight(1f)) {
                VocText(text = item.name ?: "",
                    Modifier
                        .fillMaxWidth(),
                    color = if (isNightMode) colors.primaryText else Color(0xFF131516),
                    fontSize = textSizeSp(12),
                    lineHeight = textSizeSp(17),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1)
                VocText(
                    text = (if ("0" == type) item.description else item.followerCount) ?: "",
                    Modifier
                        .padding(top = dimenDp(2))
                        .fillMaxWidth(),
                    color = if (isNightMode) colors.secondaryText else Color(0xFF92959A),
                    fontSize = textSizeSp(9),
                    lineHeight = textSizeSp(13),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            if (type == "0") {
                // This requires ComposeBaseApplication.instance to be set, because !! throws on
                // null, but it is only read when isSuoquView is false.
                if (ComposeBaseApplication.isSuoquView || ComposeBaseApplication.instance!!.appId() == "143") {
                    Image(
                        painter = painterResource(
                            id = if (item.isFocus.value == "0") {
                                R.mipmap.ic_xhnh_add_focus
                            } else R.mipmap.ic_xhnh_focused
                        ),
                        contentDescription = null,
                        modifier = Modifier.padding(start = dimenDp(6)).width(dimenDp(43)).height(dimenDp(18))
                            .clickable { toggleFocus(scope, item, context) },
                    )
                } else {
                    // Without the toggle, the trailing image is the same plain arrow used for
                    // other types.
                    Image(modifier = Modifier.width(dimenDp(6)).height(dimenDp(11)),
                        painter = painterResource(id = R.mipmap.icon_arrow),
                        contentDescription = null)
                }
            }else{
                Image(modifier = Modifier.width(dimenDp(6)).height(dimenDp(11)),
                    painter = painterResource(id = R.mipmap.icon_arrow),
                    contentDescription = null)
            }

        }
    }

}

/**
 * Null id, userName or avatar values are passed to openAccountPage as empty strings.
 */
private fun onItemClick(model: XinHuNanHaoRecommendItemViewModel) {
    VocServiceLoader.load(IXinHuNanHaoService::class.java)
        .openAccountPage(model.id ?: "", model.userName ?: "", model.avatar ?: "")
}

private fun toggleFocus(
    scope: CoroutineScope,
    model: XinHuNanHaoRecommendItemViewModel,
    context: Context,
) {
    scope.launch {
        val isNightMode = isDarkTheme()
        // When getIsLoginView() returns true, the focus state is left as it is and the login route
        // is opened through ARouter instead.
        if (!ComposeBaseApplication.getIsLoginView()) {
            // The value returned by itemFocus or itemUnFocus replaces isFocus.value, and the image
            // above reads that value to choose its icon.
            if (model.isFocus.value == "0") {
                // 没有关注则进行关注操作
                model.isFocus.value = itemFocus(model.id, context, isNightMode)

            } else {
                // 如果已经关注了就进行取消
                model.isFocus.value = itemUnFocus(model.id, isNightMode)
            }

        } else {
            ARouter.getInstance().build(UserRouter.USER_LOGIN).navigation()
        }
    }
}
