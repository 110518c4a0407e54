/*
 * Draws one attachment tile: a square preview of the file at a given index, with a delete icon
 * pinned to its top-right corner. The files list supplies what is shown, and deleting removes the
 * path from selectedFiles. Because selectedFiles is a snapshot list, Compose code that reads it
 * recomposes after a removal. isVideo is fixed for the whole instance, so every tile it draws is
 * either a video preview or a cropped image.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import cn.com.elrotor.composebase.composables.clickModifier
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.shareposter.ModifierWrapper
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionVideoPreview

/**
 * 渲染附件网格中的文件项。
 */
class FileListPreviewGridItem(
    private val files: List<String>,
    private val isVideo: Boolean,
    private val selectedFiles: SnapshotStateList<String>,
) {
    @Composable
    fun composeFileListItem(item: LazyGridItemScope, file: Int) {
        // file is an index into files and must be in range. The path read here is also the value
        // removed on delete.
        val fileName = files[file]
            // Delete removes by path value, so if selectedFiles holds the same path twice, one tap
            // drops only the first match.
            Box(
                modifier = ModifierWrapper.wrapModifier(
                    3,
                    Modifier.width(95.widthDpIntToPx()).height(95.widthDpIntToPx())
                ),
                contentAlignment = Alignment.TopEnd
            ) {
                // This branch depends on the instance flag, not on the file's type.
                if (isVideo) {
                    ReporterQuestionVideoPreview(fileName, Modifier.fillMaxSize())
                } else {
                    // Crop fills the square and cuts off any overflow rather than leaving empty
                    // bars.
                    VocAsyncImage(
                        fileName,
                        null,
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                // 点击右上角删除图标时从已选列表中移除该文件
                VocAsyncImage(
                    R.mipmap.ic_reporter_del,
                    null,
                    Modifier
                        .size(16.widthDpIntToPx()).align(Alignment.TopEnd).clickModifier { selectedFiles.remove(fileName) }
                )
            }

    }
}
