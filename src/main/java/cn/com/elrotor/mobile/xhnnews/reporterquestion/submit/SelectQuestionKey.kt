/*
 * Supplies a key function that yields null for any question item it receives.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

/**
 * 对任意问题项均返回 null。
 */
class SelectQuestionKey : (Any?) -> Any? {
    override operator fun invoke(questionSubTypeBean: Any?): Any? = null
}
