package cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * One of the user's questions. The list reads its members by their short names: [b] is the
 * question, [g] the article it was asked under (its [b] the article's title), null when none.
 */
class QuestionItemViewModel : BaseViewModel() {
    var id: String = ""
    var b: String = ""
    var g: QuestionItemViewModel? = null

    /** Opens the question's detail page. */
    fun onClick() {
        ReporterQuestionItemViewModel().also { it.id = id }.onClick()
    }
}
