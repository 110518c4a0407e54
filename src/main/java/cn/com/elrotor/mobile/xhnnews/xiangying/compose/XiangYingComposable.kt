/*
 * Fetches the 乡音 post list over RxJava once the page becomes resumed, then shows it as a column of
 * tappable rows, each of which opens its post's router. Two remembered states drive the screen:
 * posts holds the items, and loaded records the outcome. The request runs inside a LaunchedEffect
 * keyed on the resumed flag, so leaving the resumed state cancels the effect and disposes the
 * subscription.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.mobile.common.beans.xiangying.XY_list
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.network.Network
import cn.com.elrotor.mobile.network.xhn.XhnAPI
import cn.com.elrotor.mobile.xhnnews.xiangying.api.XiangYingApiInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.awaitCancellation

/**
 * The 乡音 channel page of the News tab: the channel's posts, loaded the first time the page is
 * shown (status ON_RESUMED); a tap opens the post.
 */
@Composable
fun XiangYingComposable(composableStatus: State<ComposableStatus?>) {
    val context = LocalContext.current
    val posts = remember { mutableStateListOf<XY_list>() }
    // null: not loaded yet; true: loaded; false: the request failed.
    val loaded = remember { mutableStateOf<Boolean?>(null) }
    val resumed = composableStatus.value == ComposableStatus.ON_RESUMED
    // The effect restarts on each switch into or out of resumed. A pause before the answer arrives
    // disposes the call and leaves loaded null, so the next resume asks again.
    LaunchedEffect(resumed) {
        // Only a success stops further loads. After a failure (false), each new resume retries.
        if (resumed && loaded.value != true) {
            val params = XhnAPI.getModuleParams("xiangying")
            params["action"] = "get_list"
            val disposable = Network.getXhnService(XiangYingApiInterface::class.java).getPackage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    posts.clear()
                    // A statecode other than 1 empties the list and counts as a failure.
                    if (bean.statecode == 1) posts.addAll(bean.data.orEmpty())
                    loaded.value = bean.statecode == 1
                }, { loaded.value = false })
            try {
                // Suspends until the effect is cancelled, which keeps the subscription alive for
                // as long as the page stays resumed.
                awaitCancellation()
            } finally {
                disposable.dispose()
            }
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // Posts take priority over status. With no posts and loaded still null, nothing is drawn.
        when {
            posts.isNotEmpty() -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(posts) { post ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { IntentUtil.openRouter(context, post.router) }
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {
                        Text(text = post.title.orEmpty(), fontSize = 16.sp, color = Color(0xFF333333))
                        // Joins the non-null, non-blank parts with two spaces. For example,
                        // classCn "news" with a blank publishTime gives just "news", and two blank
                        // parts give empty text.
                        Text(
                            text = listOfNotNull(post.classCn, post.publishTime).filter { it.isNotBlank() }.joinToString("  "),
                            fontSize = 12.sp,
                            color = Color(0xFF999999),
                            modifier = Modifier.padding(top = 6.dp)
                        )
                    }
                    HorizontalDivider(color = Color(0xFFEEEEEE))
                }
            }
            // A network error does not clear earlier posts, so this text shows only when the list
            // is already empty.
            loaded.value == false -> Text("加载失败", modifier = Modifier.align(Alignment.Center), color = Color(0xFF999999))
            loaded.value == true -> Text("暂无内容", modifier = Modifier.align(Alignment.Center), color = Color(0xFF999999))
        }
    }
}
