/*
 * Builds the click action for a question-type row. The action stores the chosen type in the
 * activity's view model state and hides the bottom sheet. questionTypeClickHandler returns a bound
 * reference to onTypeSelected, so each row's lambda keeps its own data, scope and sheet state.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.NewsReporterBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 选择类型监听：选中题材后将数据写入 ViewModel 并收起弹窗。
 */
@OptIn(ExperimentalMaterial3Api::class)
class SelectQuestionOnTypeSelected(
    private val coroutineScope: CoroutineScope,
    private val activity: ReporterQuestionSubmitActivity,
    private val data: NewsReporterBean.NewsReporterTypeData,
    private val sheetState: SheetState
) {
    fun onTypeSelected() {
        // hide() suspends while the sheet animates, so it must run inside a coroutine. The state
        // write below starts without waiting for the sheet to finish closing.
        coroutineScope.launch {
            sheetState.hide()
        }
        activity.viewModel.getSelectedTypeState().value = data
    }
}

/** The click of a question-type row: selects [data] and hides the sheet. */
@OptIn(ExperimentalMaterial3Api::class)
fun questionTypeClickHandler(
    coroutineScope: CoroutineScope,
    activity: ReporterQuestionSubmitActivity,
    data: NewsReporterBean.NewsReporterTypeData,
    sheetState: SheetState
): () -> Unit = SelectQuestionOnTypeSelected(coroutineScope, activity, data, sheetState)::onTypeSelected
