/*
 * Loads the signed-in user's own questions for one tab and can switch tabs in place.
 * QuestionListViewModel gives its MineQuestionListModel a lambda that reads columnId rather than
 * the value itself, so every load after setColumnId sees the new tab. load sends the stored
 * oauth_token, the current tab and the inherited pageNumber to getMyQuestions. onSuccess turns
 * each question into a QuestionItemViewModel, with any linked article nested inside it.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.MineQuestionListBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.QuestionItemViewModel

/** The user's questions of the tab [columnId] ("0" not yet published, "1" published, "2" answered), page by page. */
class QuestionListViewModel(private var columnId: String) : MvvmBaseComposableModel<BaseViewModel>() {

    val questions: SnapshotStateList<BaseViewModel>
        get() = dataList

    /**
     * Held on the view model so the list's scroll position lasts as long as the view model does;
     * setColumnId does not reset it.
     */
    var listState = LazyListState()

    override fun createModel(): MvvmBaseModel<*, *> = MineQuestionListModel({ columnId }, this)

    fun hasMore(): Boolean = hasMoreData()

    /** Shows another tab: its questions are loaded anew. */
    fun setColumnId(columnId: String) {
        // Picking the tab already shown does nothing, so the list is neither cleared nor reloaded.
        if (this.columnId == columnId) return
        this.columnId = columnId
        // The old tab's rows are dropped before refresh runs.
        dataList.clear()
        refresh()
    }
}

class MineQuestionListModel(private val columnId: () -> String, listener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<MineQuestionListBean, List<BaseViewModel>>(true, null, null, listener) {

    override suspend fun load() {
        val api = XhnRmtApi.getService(XhnRmtKotlinApiInterface::class.java)
        when (val response = api.getMyQuestions(SharedPreferencesTools.getUserInfo("oauth_token"), columnId(), pageNumber.toString())) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(t: MineQuestionListBean, isFromCache: Boolean) {
        val items = t.data.orEmpty().map { q ->
            QuestionItemViewModel().apply {
                id = q.id ?: ""
                title = q.title ?: ""
                // The linked article is itself a QuestionItemViewModel holding only the article's
                // id and title. With no newsTitle there is no article, and a missing newsId
                // becomes "".
                article = q.newsTitle?.let { title -> QuestionItemViewModel().also { it.id = q.newsId ?: ""; it.title = title } }
            }
        }
        notifyResultToListener(t, items, isFromCache)
    }
}
