/*
 * Draws the title row of a simple page: a back icon at the start and the title text centred, both
 * in white over whatever background the caller puts behind them. The row has no state of its own;
 * a tap on the icon calls onBack and the caller decides what going back means.
 */
package cn.com.elrotor.mobile.xhnmedia.witness

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.sp

/** The title row of the media part's simple pages: a back button and the centred title. */
@Composable
fun WitnessPageTitleBar(title: String, onBack: () -> Unit) {
    // statusBarsPadding comes before height, so the 44 is measured below the status bar inset. The
    // horizontal padding of 13 then insets the back icon from the screen edge.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .height(44.scaledDp)
            .padding(horizontal = 13.scaledDp)
    ) {
        // ContentScale.Inside only shrinks the icon to fit 23 and never enlarges it. The clickable
        // applies to the 23 square alone, not to the whole row.
        Image(
            painter = painterResource(id = cn.com.elrotor.composebase.R.mipmap.icon_back_white),
            contentDescription = "back_btn",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(23.scaledDp)
                .clickable { onBack() },
            contentScale = ContentScale.Inside,
        )
        // The title is aligned to the centre of the whole Box, not of the space to the right of
        // the back icon.
        Text(
            text = title,
            color = Color.White,
            fontSize = 17.sp,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}
