/*
 * Renders one news list item that has no picture as a clickable column holding a title of up to
 * two lines, an optional source row and an optional thin divider. A tap opens the article through
 * one of two routes chosen by the router's flag. If the item has a topic id, the tap then sends a
 * monitor event. Finally, the tap records read history. NoPictureItemRenderer exposes the same
 * composable as a function value.
 */
package com.evnedor.wxhn.newslist.home.views.nopicturenews

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonBottomComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle
import com.evnedor.wxhn.newslist.home.views.newsnormal.getZhengWuService

object NoPictureItemRenderer {
    /**
     * A function value that renders the given view model by calling NoPictureComposable.
     */
    val instance: @Composable (NoPictureViewModel) -> Unit = { item ->
        NoPictureComposable(item)
    }
}

/**
 * 无图文章
 */

@Composable
fun NoPictureComposable(viewModel: NoPictureViewModel) {
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current

    Column(
        modifier = Modifier
            .clickable {
                // 打开新闻
                if (viewModel.router.isZhengWu) {
                    getZhengWuService().openUrl(viewModel.router.url)
                } else {
                    IntentUtil.startByRouter(
                        context,
                        viewModel.router
                    )
                }

                // TextUtils.isEmpty treats null the same as "", so the event is skipped both when
                // zhuanti_id is null and when it is empty.
                if (TextUtils.isEmpty(viewModel.zhuanti_id).not()) {
                    val service = SPIInstance.monitorService()
                    val params = MonitorParams.create()
                    params.put(
                        "topic_id",
                        viewModel.zhuanti_id
                    )
                    params.put("news_id", viewModel.newsId)
                    params.put("class_id", viewModel.classId)
                    // The title is turned into text with toString before it is put, so the event
                    // carries its text form.
                    params.put("title", viewModel.title.toString())
                    service.onEvent("zhuanti_news", params)
                }
                // This runs on every tap, after navigation and after any event.
                viewModel.saveReadHistory()
            }
            .padding(top = widthDpIntToPx(10)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = widthDpIntToPx(13)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Passing this Row scope lets the title composable use row-scoped layout, while
            // maxLines caps the title at two lines.
            newsCommonTitle(
                viewModel = viewModel,
                rowScope = this,
                maxLines = 2
            )
        }
        // When commonBottomViewModel is null, sourceName is null and this check fails, so the !!
        // below is reached only for a non-null value.
        if (!TextUtils.isEmpty(viewModel.commonBottomViewModel?.sourceName)) {
            Spacer(
                modifier = Modifier.height(widthDpIntToPx(11))
            )
            NewsCommonBottomComposable(
                viewModel.commonBottomViewModel!!
            ) {
                viewModel
            }
        }
        // This bottom gap is always added, whether or not the source row or the divider is shown.
        Spacer(
            modifier = Modifier.height(widthDpIntToPx(10))
        )
        if (viewModel.isShowBottomLine) {
            Spacer(
                modifier = Modifier
                    .padding(horizontal = widthDpIntToPx(13))
                    .height(0.5.dp)
                    .fillMaxWidth()
                    .background(color = if (isDark) colors.divider else Color(0xFFEEEEEE))
            )
        }
    }
}
