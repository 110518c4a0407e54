package com.evnedor.wxhn.newslist.home.views.newsnormal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.CommonBottomViewModel
import com.evnedor.wxhn.newslist.home.utils.NotInterestUtil

/**
 * The "×" at the end of a list item's bottom row: opens the not interested / not recommended /
 * report bubble for the item (currentModel), which removes it from the list.
 */
@Composable
fun NewsNotInterestComposable(
    modifier: Modifier = Modifier,
    model: CommonBottomViewModel?,
    currentModel: BaseViewModel,
) {
    val context = LocalContext.current
    Box(
        modifier = modifier.clickable { NotInterestUtil.createDialog(context, currentModel).show() },
        contentAlignment = Alignment.Center
    ) {
        Text(text = "×", color = Color(0xFF999999), fontSize = 11.sp)
    }
}
