/*
 * Renders one ComplaintViewModel item by handing it to ComplaintComposable, through a shared
 * companion instance.
 */
package cn.com.elrotor.mobile.xiangwen.common.complaintview

import androidx.compose.runtime.Composable

internal class ComplaintItemContent {
    @Composable
    fun renderItem(
        item: ComplaintViewModel
    ) {
        ComplaintComposable(data = item)
    }

    companion object {
        val instance = ComplaintItemContent()
    }
}
