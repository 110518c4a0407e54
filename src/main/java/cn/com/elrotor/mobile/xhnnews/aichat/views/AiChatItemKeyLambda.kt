/*
 * Key function that returns null for every item, whatever it receives.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

internal object AiChatItemKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
