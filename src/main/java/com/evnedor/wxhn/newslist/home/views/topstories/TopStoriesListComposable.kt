/*
 * Renders top stories as a rounded card of rows, each with an optional tag chip followed by a
 * title, with thin dividers between rows. The row count is capped by viewModel.limit when it is
 * positive, and title lines by viewModel.maxLines, which defaults to two. Tapping anywhere on a
 * row passes that item's router to IntentUtil.startRouter, and items without a router ignore the
 * tap. topStoriesListLambda wraps the composable as a value of type @Composable
 * (TopStoriesListViewModel) -> Unit.
 */
package com.evnedor.wxhn.newslist.home.views.topstories

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.dpx
import cn.com.elrotor.composebase.dimen.spx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.shareposter.ModifierWrapper

@Composable
fun TopStoriesListComposable(viewModel: TopStoriesListViewModel) {
    // A limit of 3 over 5 items keeps the first 3, while a limit of 0 or less keeps all of them.
    val items =
        if (viewModel.limit > 0) viewModel.items.take(viewModel.limit) else viewModel.items
    // The check uses the full list, but a non-empty list under a positive limit always leaves at
    // least one item, so the visible list is empty exactly when this returns.
    if (viewModel.items.isEmpty()) {
        return
    }
    val context = LocalContext.current
    val colors = LocalXhnSemanticColors.current
    val darkTheme = LocalDarkTheme.current
    // Falls back to two title lines when no positive limit is configured
    val effectiveMaxLines = if (viewModel.maxLines > 0) viewModel.maxLines else 2

    // The margins go inside the clipRounded call, and the background and inner padding are chained
    // after its result, so the white or dark card fill is drawn after the margins are applied.
    Column(
        modifier = ModifierWrapper.clipRounded(4, Modifier
            .fillMaxWidth()
            .padding(top = 9.dpx, )
            .padding(horizontal = 13.dpx, ))
            .background(if (darkTheme) colors.cardBackground else Color.White)
            .padding(horizontal = 13.dpx, vertical = 4.dpx),
        verticalArrangement = Arrangement.Top,
    ) {
        // The index is needed only to decide whether a divider follows the row.
        items.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .vocClickable {
                        // vocClickable comes before the vertical padding, so the padded area
                        // around the text is part of the tap target as well.
                        openRouter(item, context)
                    }
                    .padding(vertical = 9.dpx),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val tag = item.tag
                // A null or blank tag skips both the chip and its spacer, so the title starts at
                // the row's left edge.
                if (!tag.isNullOrBlank()) {
                    // Tag chip shown in front of the title
                    Box(
                        modifier = ModifierWrapper.clipRounded(2, Modifier
                            .padding(top = 2.dpx, ))
                            .background(if (darkTheme) colors.divider else Color(0xFFF5F5F5))
                            .padding(horizontal = 4.dpx, vertical = 1.dpx),
                        contentAlignment = Alignment.Center
                    ) {
                        VocText(
                            text = tag,
                            color = if (darkTheme) colors.textSecondary else Color(0xFF747679),
                            fontSize = 9.spx,
                            lineHeight = 13.spx,
                            maxLines = 1,
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dpx))
                }
                // weight(1f) gives the title whatever width the chip and spacer leave; a null
                // title is shown as empty text.
                VocText(
                    text = item.title ?: "",
                    modifier = Modifier.weight(1f),
                    color = if (darkTheme) colors.textPrimary else Color(0xFF1A1A1A),
                    fontSize = 13.spx,
                    lineHeight = 18.spx,
                    maxLines = effectiveMaxLines,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Divider below every item except the last one
            if (index < items.lastIndex) {
                // Only rows before the last get a divider; with 3 items, dividers follow indexes 0
                // and 1.
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = if (darkTheme) colors.divider else Color(0xFFF3F3F3),
                )
            }
        }
    }
}

/**
 * An item without a router does nothing; otherwise the composition's context from LocalContext is
 * used to start the navigation.
 */
private fun openRouter(model: TopStoriesListViewModel.TopStoriesListItemViewModel, context: Context) {
    model.router?.let { router ->
        IntentUtil.startRouter(context, router)
    }
}

/**
 * 头条列表
 */
val topStoriesListLambda: @Composable (TopStoriesListViewModel) -> Unit = { item ->
    TopStoriesListComposable(item)
}
