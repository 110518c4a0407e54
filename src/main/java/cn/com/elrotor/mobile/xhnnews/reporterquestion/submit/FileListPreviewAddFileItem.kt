/*
 * Composable for the add-photo or add-video tile of the attachment grid, which draws the
 * activity's own button.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * 添加文件/图片占位 item。
 */
@Composable
fun FileListPreviewAddFileItem(
    activity: ReporterQuestionSubmitActivity,
    isVideo: Boolean,
    item: LazyGridItemScope
) {
    // isVideo passes straight through, so the button's mode follows the grid's mode.
    activity.AddPhotoVideoBtn(isVideo)
}
