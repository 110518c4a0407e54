/*
 * Draws two parts of the news subscription UI from a NewsSubscribeComposableModel: a tappable
 * new-column tip image and a full-screen error page. The tip reads the model's showNewColumn flag
 * on each composition and draws nothing while it is false. The error page has a retry button bound
 * to the model's refresh and a button that launches NoNetworkActivity. Both buttons come from one
 * private builder, so they share size, shape and border and differ only in color and text style.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.tips.NoNetworkActivity
import cn.com.elrotor.composebase.theme.defaultTextStyle
import cn.com.elrotor.mobile.xhnnews.R
import org.jetbrains.anko.intentFor

/**
 * The caller's modifier starts the chain, so its placement applies before the tip's own padding,
 * fixed 100 by 44 size and click handler.
 */
@Composable
fun NewsSubscribeTipsComposable(
    modifier: Modifier,
    subscribeModel: NewsSubscribeComposableModel,
    onSubscribeClick: () -> Unit
) {
    // Returning early emits no node, so the tip takes no space in the parent layout while the flag
    // is false.
    if (!subscribeModel.showNewColumn.value){
        return
    }
    Image(
        painterResource(id = R.mipmap.new_column_note),
        null,
        modifier = modifier
            .padding(end = widthDpIntToPx(5))
            .width(widthDpIntToPx(100))
            .height(widthDpIntToPx(44))
            .clickable(onClick = onSubscribeClick))
}

@Composable
fun SubscribeErrorComposable(model: NewsSubscribeComposableModel) {

    // Center arrangement inside a fillMaxSize LazyColumn keeps the error content mid-screen, and
    // the interop connection lets it nest inside a scrolling View parent.
    LazyColumn(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A single item holds the whole block, so image, buttons and spacer compose as one lazy
        // entry.
        item {
            Image(
                painterResource(id = cn.com.elrotor.composebase.R.mipmap.tips_no_network),
                "",
                modifier = Modifier
                    .height(widthDpIntToPx(210))
                    .width(widthDpIntToPx(210)),
                contentScale = ContentScale.FillBounds
            )
            // The bound reference model::refresh sends a retry tap to this same model instance.
            ErrorActionButton(
                text = "重新加载",
                color = Color.Red,
                onClick = model::refresh
            )
            Spacer(modifier = Modifier
                .requiredHeight(widthDpIntToPx(10))
                .requiredWidth(widthDpIntToPx(10)))
            // The application context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK, and the non-null assertion throws if that context is null.
            ErrorActionButton(
                text = "检查网络",
                color = Color.Gray,
                useDefaultStyle = true,
                onClick = {
                    // Opens the no-network help screen from the application context
                    val context = ComposeBaseApplication.context!!
                    val intent = context.intentFor<NoNetworkActivity>()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            )
        }
    }
}

/**
 * Builds a white button of fixed 100 by 30 size with a rounded shape, and a 1-unit border in the
 * same color as its text.
 */
@Composable
private fun ErrorActionButton(
    text: String,
    color: Color,
    useDefaultStyle: Boolean = false,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .requiredWidth(widthDpIntToPx(100))
            .requiredHeight(widthDpIntToPx(30)),
        shape = RoundedCornerShape(widthDpIntToPx(23)),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = color,
        ),
        border = BorderStroke(widthDpIntToPx(1), color)
    ) {
        // Only the network button sets this flag, so the retry button keeps VocText's own default
        // style.
        if (useDefaultStyle) {
            VocText(text = text, style = defaultTextStyle)
        } else {
            VocText(text = text)
        }
    }
}
