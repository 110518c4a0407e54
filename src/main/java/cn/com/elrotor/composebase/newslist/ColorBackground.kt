package cn.com.elrotor.composebase.newslist

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** [modifier] with a [backgroundColor] fill whose corners are rounded by [cornerRadius] design units. */
object ColorBackground {
    fun create(cornerRadius: Int, modifier: Modifier, backgroundColor: Color): Modifier =
        modifier.withBackground(cornerRadius, backgroundColor)

    operator fun invoke(cornerRadius: Int, modifier: Modifier, backgroundColor: Color): Modifier =
        create(cornerRadius, modifier, backgroundColor)
}
