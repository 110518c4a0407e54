/*
 * Shows one screen region according to a shared ViewStatus state: a placeholder while loading, an
 * empty page or network-error page with action buttons, or the caller's content, with a toast
 * added for the no-more-data and load-more-failed cases. The caller owns the MutableState, and
 * Tips only reads it. That read subscribes the composable, so each change to the value recomposes
 * into the matching branch. Because Tips never writes the status, any change after a reload tap
 * has to come from the refresh lambda or elsewhere in the caller. TipsComposable passes every
 * argument to Tips unchanged.
 */
package cn.com.elrotor.composebase.tips

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.R
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.splashactivity.utils.DelayComposable
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * A single when statement on the status picks the branch. The theme-dependent colours are worked
 * out first, so every branch shares the same values.
 */
@Composable
fun Tips(
    viewStatus: MutableState<ViewStatus>,  // 加载状态
    refresh: () -> Unit, // 点击重新加载回调
    errorMessage: () -> String, // 加载失败时的提示信息
    useSkeleton: Boolean = false, //加载状态下是否使用骨架屏动画
    centerVertically: Boolean = false, // 为 true 时 LazyColumn 顶部对齐，否则垂直居中
    emptyContent: (@Composable () -> Unit)? = null, // 空状态下显示内容
    backgroundColor: Color = Color.Unspecified,
    content: @Composable () -> Unit, // 加载成功展示内容

) {
    val context = LocalContext.current
    val sc = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    // An explicit backgroundColor wins. The default, Color.Unspecified, falls back to the theme's
    // page background. The result fills the button containers, so the buttons blend with the page
    // and only their borders and text stand out.
    val bgColor = if (backgroundColor != Color.Unspecified) backgroundColor else sc.pageBackground
    // In dark theme the accent follows the Material colour scheme's primary; in light theme it is
    // fixed red. It colours the reload button's text and border.
    val accentColor = if (isDark) MaterialTheme.colorScheme.primary else Color.Red
    // Colours the network-check button, which sits beside the accent reload button in the error
    // page.
    val textSecondary = if (isDark) sc.textSecondary else Color.Gray
    // Colours every skeleton block. In light theme it is a fixed literal, in dark theme the
    // semantic divider colour.
    val skeletonColor = if (isDark) sc.divider else Color(0xFFF2F2F2)
    when (viewStatus.value) {
        ViewStatus.LOADING -> {
            // 加载中界面
            if (useSkeleton) {
                // The skeleton is a 180-high top block plus ten rows of 100 each, so 1180 in
                // widthDpIntToPx units whatever the screen size. It is a plain Column with no
                // scroll, so rows past the visible area cannot be reached.
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(
                        modifier = Modifier
                            .requiredHeight(180.widthDpIntToPx())
                            .fillMaxWidth()
                            .background(skeletonColor),
                    )
                    // Each pass draws the same row shape; the loop index does not change any size.
                    for(index in 0 until  10){
                        Row(
                            modifier = Modifier
                                .requiredHeight(100.widthDpIntToPx())
                                .fillMaxWidth()
                                .padding(horizontal = 13.widthDpIntToPx()),
                            verticalAlignment = Alignment.CenterVertically,
                        ){
                            // weight(1f) gives the text-line column all the width left after the
                            // 10-wide gap and the 96-wide block, so only the lines stretch with
                            // the screen. Inside the 73 height, the pieces above take 16 + 5 + 16
                            // + 21 = 58. The remaining 15 goes to the bottom Row through
                            // fillMaxSize, and its 12-high chips are centred there.
                            Column(
                                modifier = Modifier
                                    .requiredHeight(73.widthDpIntToPx())
                                    .weight(1f),
                                verticalArrangement = Arrangement.Center,
                            ) {
                                Spacer(Modifier
                                    .fillMaxWidth()
                                    .requiredHeight(16.widthDpIntToPx())
                                    .background(skeletonColor))
                                Spacer(Modifier
                                    .fillMaxWidth()
                                    .requiredHeight(5.widthDpIntToPx()))
                                // At half the width of the first bar, this draws a shorter second
                                // line.
                                Spacer(Modifier
                                    .fillMaxWidth(0.5f)
                                    .requiredHeight(16.widthDpIntToPx())
                                    .background(skeletonColor))
                                Spacer(Modifier
                                    .fillMaxWidth()
                                    .requiredHeight(21.widthDpIntToPx()))
                                Row(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Chips 40, 20 and 30 wide, separated by 5-wide gaps. Only the
                                    // spacers with a background are visible; the others act as
                                    // gaps.
                                    Spacer(Modifier
                                        .requiredWidth(40.widthDpIntToPx())
                                        .requiredHeight(12.widthDpIntToPx())
                                        .background(skeletonColor))
                                    Spacer(Modifier
                                        .requiredWidth(5.widthDpIntToPx())
                                        .requiredHeight(12.widthDpIntToPx()))
                                    Spacer(Modifier
                                        .requiredWidth(20.widthDpIntToPx())
                                        .requiredHeight(12.widthDpIntToPx())
                                        .background(skeletonColor))
                                    Spacer(Modifier
                                        .requiredWidth(5.widthDpIntToPx())
                                        .requiredHeight(12.widthDpIntToPx()))
                                    Spacer(Modifier
                                        .requiredWidth(30.widthDpIntToPx())
                                        .requiredHeight(12.widthDpIntToPx())
                                        .background(skeletonColor))
                                }
                            }
                            Spacer(Modifier
                                .requiredWidth(10.widthDpIntToPx())
                                .requiredHeight(73.widthDpIntToPx()))
                            // This block is 73 high like the text column, so both are centred
                            // together inside the 100-high row.
                            Spacer(Modifier
                                .requiredWidth(96.widthDpIntToPx())
                                .requiredHeight(73.widthDpIntToPx())
                                .background(skeletonColor))
                        }
                    }
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The composition loads asynchronously from the asset file, with its images
                    // taken from the "images" assets folder. Until loading finishes the
                    // composition is null and nothing is drawn.
                    val composition by rememberLottieComposition(
                        LottieCompositionSpec.Asset("xhn_loading.json"),
                        imageAssetsFolder = "images"
                    )
                    // Int.MAX_VALUE is the library's repeat-forever iteration count, so the
                    // animation loops for as long as this branch stays in composition.
                    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
                    LottieAnimation(composition = composition, progress = progress)
                }
            }
        }
        // A non-null emptyContent replaces the whole default page, including its reload button. A
        // caller that supplies it must provide its own retry control if one is wanted.
        ViewStatus.EMPTY -> {
            // 空数据界面
            if(emptyContent == null){
                // This connection lets the Compose list take part in nested scrolling with an
                // enclosing View-based scrolling parent. It is remembered per branch, so the empty
                // and error pages each hold their own.
                val nestedScrollInterop = rememberNestedScrollInteropConnection()
                // A lazy list is used instead of a Column so the page stays scrollable and can
                // carry the nested-scroll connection, even with a single item.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .nestedScroll(nestedScrollInterop),
                    verticalArrangement = if (centerVertically) Arrangement.Top else Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The image and button are placed in one item, so they scroll as one unit.
                    item {
                        // FillBounds stretches the drawable to the 210 square, ignoring its own
                        // aspect ratio.
                        Image(
                            painter = painterResource(R.mipmap.tips_no_data),
                            contentDescription = "",
                            modifier = Modifier.size(210.widthDpIntToPx()),
                            contentScale = ContentScale.FillBounds
                        )
                        // refresh is passed straight through as the click handler. The
                        // page-coloured container plus a 1 dp accent border gives an outlined
                        // look.
                        Button(
                            onClick = refresh,
                            shape = RoundedCornerShape(23.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = bgColor, contentColor = accentColor),
                            border = BorderStroke(1.dp, accentColor),
                        ) {
                            Text("重新加载", fontSize = 15.sp)
                        }
                    }
                }
            } else {
                // emptyContent is called directly, not wrapped in DelayComposable or a scrolling
                // list.
                emptyContent()
            }
        }
        // This branch and the two later content branches all show content through DelayComposable,
        // so the content renders the same way in each.
        ViewStatus.SHOW_CONTENT -> {
            // 数据界面
            DelayComposable {
                content()
            }
        }
        // The loaded content stays on screen; the only addition is a one-time toast.
        ViewStatus.NO_MORE_DATA -> {
            DelayComposable {
                content()
            }
            // The effect is keyed on the status. It starts when this branch enters composition,
            // and recompositions that keep NO_MORE_DATA do not restart it, so the toast shows once
            // per entry into this state. Leaving the state and coming back shows it again.
            LaunchedEffect(viewStatus.value) {
                // The toast is built from the application-wide context in ComposeBaseApplication,
                // not from the LocalContext read above.
                Toast.makeText(ComposeBaseApplication.context, "没有更多了", Toast.LENGTH_LONG).show()
            }
        }
        // Unlike the load-more failure, a refresh error hides the content completely and shows
        // only the error page.
        ViewStatus.REFRESH_ERROR -> {
            //打开手机网络界面
            val nestedScrollInterop = rememberNestedScrollInteropConnection()
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(nestedScrollInterop),
                verticalArrangement = if (centerVertically) Arrangement.Top else Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item {
                    Image(
                        painter = painterResource(R.mipmap.tips_no_network),
                        contentDescription = "",
                        modifier = Modifier.size(210.widthDpIntToPx()),
                        contentScale = ContentScale.FillBounds
                    )
                    // The minimum size of 100 by 30 keeps the button a usable size even with a
                    // short label. Shape and border here are scaled through widthDpIntToPx, while
                    // the empty page uses plain dp values.
                    Button(
                        onClick = refresh,
                        modifier = Modifier
                            .widthIn(min = 100.widthDpIntToPx())
                            .heightIn(min = 30.widthDpIntToPx()),
                        shape = RoundedCornerShape(23.widthDpIntToPx()),
                        colors = ButtonDefaults.buttonColors(containerColor = bgColor, contentColor = accentColor),
                        border = BorderStroke(1.widthDpIntToPx(), accentColor)
                    ) {
                        Text("重新加载", fontSize = 15.sp)
                    }
                    // A fixed 10 by 10 spacer separates the two buttons.
                    Spacer(modifier = Modifier
                        .requiredHeight(10.widthDpIntToPx())
                        .requiredWidth(10.widthDpIntToPx()))
                    // Starts NoNetworkActivity with the composition context captured at the top of
                    // Tips, not the application context used for the toasts.
                    Button(
                        onClick = { context.startActivity(Intent(context, NoNetworkActivity::class.java)) },
                        modifier = Modifier
                            .widthIn(min = 100.widthDpIntToPx())
                            .heightIn(min = 30.widthDpIntToPx()),
                        shape = RoundedCornerShape(23.widthDpIntToPx()),
                        colors = ButtonDefaults.buttonColors(containerColor = bgColor, contentColor = textSecondary),
                        border = BorderStroke(1.widthDpIntToPx(), textSecondary)
                    ) {
                        Text("检查网络", fontSize = 15.sp)
                    }
                }
            }

        }
        // Same layout as the no-more-data case, but the toast text comes from the caller's
        // errorMessage, read when the effect launches.
        ViewStatus.LOAD_MORE_FAILED -> {
            // 加载更多失败
            DelayComposable{
                content()
            }
            // errorMessage is a lambda, so the message is produced only when this failure branch
            // is entered.
            LaunchedEffect(viewStatus.value) {
                Toast.makeText(ComposeBaseApplication.context, errorMessage(), Toast.LENGTH_LONG).show()
            }

        }
    }
}

/** [Tips] under the name some pages call it by. */
@Composable
fun TipsComposable(
    viewStatus: MutableState<ViewStatus>,
    refresh: () -> Unit,
    errorMessage: () -> String,
    useSkeleton: Boolean = false,
    centerVertically: Boolean = false,
    emptyContent: (@Composable () -> Unit)? = null,
    backgroundColor: Color = Color.Unspecified,
    content: @Composable () -> Unit
) = Tips(viewStatus, refresh, errorMessage, useSkeleton, centerVertically, emptyContent, backgroundColor, content)
