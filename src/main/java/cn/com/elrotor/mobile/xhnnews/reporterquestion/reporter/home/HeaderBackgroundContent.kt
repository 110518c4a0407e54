/*
 * Draws the reporter home header background and chooses between two looks with the themed flag.
 * The themed branch uses the caller's BoxScope so that matchParentSize can size a gradient to the
 * enclosing Box without changing that Box's own measurement. The plain branch draws a fixed-height
 * image instead.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.dp
import cn.com.elrotor.mobile.xhnnews.R

/**
 * Header background: a gradient filling the parent box when themed, otherwise the header image.
 */
class HeaderBackgroundContent(private val themed: Boolean, private val boxScope: BoxScope) {

    @Composable
    private fun composeHeaderBackground() {
        if (themed) {
            // matchParentSize exists only inside BoxScope, which is why it sits in the
            // with(boxScope) block. The horizontal gradient runs left to right between two dark
            // tones.
            Box(
                modifier = with(boxScope) { Modifier.matchParentSize() }
                    .background(
                        Brush.horizontalGradient(
                            listOf(androidx.compose.ui.graphics.Color(0xFF3D3A36), androidx.compose.ui.graphics.Color(0xFF32373D))
                        )
                    )
            )
        } else {
            // The box is full width and a fixed 127 dp tall. FillBounds stretches the image to
            // exactly that box, so its aspect ratio may change.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(127.dp)
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_reporter_home_bg),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }

    @Composable
    operator fun invoke() {
        composeHeaderBackground()
    }
}
