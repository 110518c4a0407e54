package cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * One of the user's questions: [title] is the question, [article] the article it was asked
 * under (its [title] the article's title), null when none.
 */
class QuestionItemViewModel : BaseViewModel() {
    var id: String = ""
    var title: String = ""
    var article: QuestionItemViewModel? = null

    /** Opens the question's detail page. */
    fun onClick() {
        ReporterQuestionItemViewModel().also { it.id = id }.onClick()
    }
}
