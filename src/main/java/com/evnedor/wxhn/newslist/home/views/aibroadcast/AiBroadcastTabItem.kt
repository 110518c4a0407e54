/*
 * Builds one clickable tab cell for a lazy row, using a model list and a shared index state. Each
 * cell takes 30% of the parent's width at a 3.5:1 width-to-height ratio. It draws through
 * AiBroadcastTabContent inside BoxWithConstraints, which gives that content its maxWidth. Clicks
 * go to an AiBroadcastTabClick built from the same state and item, and the press indication is
 * turned off.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.theme.XhnSemanticColors

internal class AiBroadcastTabItem(
    private val list: List<AiBroadcastTabModel>,
    private val state: MutableState<Int>,
    private val selected: Boolean,
    private val colors: XhnSemanticColors,
) {
    @Composable
    fun LazyItemScope.itemContent(index: Int) {
        // index must be a valid position in list, or this throws.
        val item = list[index]
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on item, so the click handler is rebuilt only when the model at this index
        // changes.
        val drawAllowedClick = remember(item) {
            AiBroadcastTabClick(state, item)
        }
        // Unlike the click handler, this is created again on every recomposition.
        val drawTabContent = AiBroadcastTabContent(
            selected = selected,
            colors = colors,
            state = state,
            model = item,
        )
        BoxWithConstraints(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = drawAllowedClick
                )
                .fillParentMaxWidth(0.3f)
                .aspectRatio(3.5f)
        ) {
            // apply brings the content object into scope, so its BoxWithConstraintsScope extension
            // runs with this box's constraints.
            drawTabContent.apply { drawTabContent() }
        }
    }
}
