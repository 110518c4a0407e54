package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * 文件列表 Grid item span 计算器：按位置取出文件项后交给 prealloc 计算 span。
 *
 * @param prealloc 对单个文件项计算 span 的函数
 * @param files 图片/视频文件路径列表
 */
class FileListItemSpan<T>(
    private val prealloc: (LazyGridItemSpanScope, T) -> GridItemSpan,
    private val files: List<T>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Adapts the grid's index-based span callback to a per-item one. index must be within files,
     * and scope is passed on unchanged.
     */
    override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return prealloc(scope, files[index])
    }
}
