/*
 * Draws one row of a reporter list and routes its taps to the shared news service.
 * ReportListItemComposable reads the theme, semantic colours and LocalReportFlag, then lays out an
 * avatar with an optional follow badge, the reporter's name and a one-line description, an action
 * button and a bottom divider. Each tappable part calls one of the private handlers below, which
 * take the item's ReporterItemViewModel. Only the follow badge's handler needs the coroutine scope
 * created during composition.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.list

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.composables.clickableNoRipple
import cn.com.elrotor.composebase.composables.parseColor
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.local.localselection.views.DimenSpacer
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterItemViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ReportListItemComposable(it: ReporterItemViewModel) {
    // The scope is remembered across recompositions and cancelled when this item leaves
    // composition, so a follow toggle still running then is cancelled with it.
    val scope = rememberCoroutineScope()
    val darkTheme = LocalDarkTheme.current
    val semanticColors = LocalSemanticColors.current
    val xhnFlag = LocalReportFlag.current
    // A background is set only in dark theme; in light theme the row adds none. When the report
    // flag is on, dark theme uses pageBackground, and otherwise it uses surface.
    val bgModifier = if (darkTheme) Modifier.background(if (xhnFlag) semanticColors.pageBackground else semanticColors.surface) else Modifier

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(bgModifier)
            .padding(horizontal = 13.widthDpIntToPx())
            .clickableNoRipple { onItemClick(it) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Bottom padding depends on the flag. With the flag on, the row has 13 above and 13 below.
        // With it off, it has 13 above and 9 below.
        Row(
            modifier = Modifier
                .padding(
                    top = 13.widthDpIntToPx(),
                    bottom = if (xhnFlag) 13.widthDpIntToPx() else 9.widthDpIntToPx()
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The box is the same size as the avatar, so the follow badge aligned to BottomCenter
            // sits over the lower edge of the avatar.
            Box(
                Modifier
                    .size(43.widthDpIntToPx())
            ) {
                vocAsyncImage(
                    url = it.avatar,
                    modifier = Modifier
                        .size(43.widthDpIntToPx())
                        .clip(CircleShape)
                        .clickableNoRipple { onAvatarClick(it) },
                    contentScale = ContentScale.Crop,
                    error = R.mipmap.pc_default_head,
                )
                // The follow badge is drawn only when the report flag is off.
                if (!xhnFlag) {
                    vocAsyncImage(
                        if (it.focusState.value == "0") R.mipmap.ic_reporter_focus_off else R.mipmap.ic_reporter_focus_on,
                        modifier = Modifier
                            .width(34.widthDpIntToPx())
                            .height(12.widthDpIntToPx())
                            .align(Alignment.BottomCenter)
                            .clickableNoRipple { onFocusClick(scope, it) }
                    )
                }
            }

            Spacer(modifier = Modifier.width(4.widthDpIntToPx()))

            // weight(1f) gives the text column all the width the avatar, spacer and button leave
            // free. This keeps the action button at the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                VocText(
                    text = it.name,
                    color = if (darkTheme) semanticColors.textPrimary else "#FF131516".parseColor(),
                    fontSize = 14.fontSizeSp(),
                    lineHeight = 19.fontSizeSp()
                )
                DimenSpacer(5, Modifier)

                // A long description is cut to one line with an ellipsis so every row keeps the
                // same height.
                VocText(
                    text = it.description,
                    fontSize = 10.fontSizeSp(),
                    color = if (darkTheme) semanticColors.textSecondary else "#FF9DA0A2".parseColor(),
                    lineHeight = 13.fontSizeSp(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Type 0 gets the 选择 label on a 44-wide button. Any other type, such as 1, gets 向TA提问
            // on a 60-wide button.
            VocText(text = if (it.type == 0) "选择" else "向TA提问",
                modifier = Modifier
                    .padding(start = 13.widthDpIntToPx())
                    .width((if (it.type == 0) 44 else 60).widthDpIntToPx())
                    .height(23.widthDpIntToPx())
                    .border(0.5.dp, "#FFCB7525".parseColor(),
                        RoundedCornerShape(2.widthDpIntToPx()))
                    .wrapContentSize(Alignment.Center)
                    .clickableNoRipple { onAskClick(it) },
                fontSize = 10.fontSizeSp(),
                color = "#FFCB7525".parseColor(),
                lineHeight = 13.fontSizeSp())
        }
        // The divider is inside the padded column, so it is inset by the same 13 horizontal
        // padding as the content.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(if (darkTheme) semanticColors.divider else "#EEEEEE".parseColor())
        )
    }
}

/**
 * toggleFocus runs in the composition's scope rather than in the click callback itself.
 */
private fun onFocusClick(scope: CoroutineScope, model: ReporterItemViewModel) {
    scope.launch { model.toggleFocus() }
}

/**
 * Tapping anywhere else in the row opens the reporter's detail page by id.
 */
private fun onItemClick(model: ReporterItemViewModel) {
    SPIInstance.newsService.openDetail(model.id)
}

private fun onAvatarClick(model: ReporterItemViewModel) {
    SPIInstance.newsService.openDetail(model.id)
}

/**
 * Whatever the type, this opens the ask screen with the reporter's id.
 */
private fun onAskClick(model: ReporterItemViewModel) {
    when (model.type) {
        0 -> {
            SPIInstance.newsService.openAsk(reporterId = model.id)
        }
        1 -> {
            SPIInstance.newsService.openAsk(reporterId = model.id)
        }
        else -> {
            SPIInstance.newsService.openAsk(reporterId = model.id)
        }
    }

}
