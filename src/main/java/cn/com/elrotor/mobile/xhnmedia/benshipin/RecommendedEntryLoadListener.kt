/*
 * Turns a model load into one nullable title callback: a successful load reports the first item's
 * compose title text, and a failed load reports null.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 只取列表第一条的标题作为“推荐入口”文案来源，标题为空白或加载失败时回调 null。
 */
class RecommendedEntryLoadListener(
    private val onResult: (String?) -> Unit,
) : IBaseModelListener<List<BaseViewModel>> {
    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>,
        list: List<BaseViewModel>?,
        vararg pageResult: PagingResult,
    ) {
        // A null or empty list, a missing title or blank text all yield null, so callers see these
        // the same way as a failed load.
        onResult(list?.firstOrNull()?.composeTitle?.text?.takeIf { it.isNotBlank() })
    }

    override fun onLoadFail(
        model: MvvmBaseModel<*, *>,
        response: VocBaseResponse?,
        vararg pageResult: PagingResult,
    ) {
        onResult(null)
    }
}
