/*
 * Picks the drag handle at the top of the question bottom sheet. When showVideos is set, the
 * handle is tinted with the theme's secondary text colour.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

import cn.com.elrotor.composebase.theme.XhnSemanticColors

@OptIn(ExperimentalMaterial3Api::class)
/**
 * 底部弹窗的拖动手柄。
 */
class SelectQuestionBottomSheet(
    private val showVideos: Boolean,
    private val vocColors: XhnSemanticColors
) {
    @Composable
    fun composeBottomSheet() {
        // In the other case no colour is passed, so the Material3 default applies.
        if (showVideos) {
            BottomSheetDefaults.DragHandle(color = vocColors.textSecondary)
        } else {
            BottomSheetDefaults.DragHandle()
        }
    }

}
