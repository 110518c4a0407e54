/*
 * Key function that returns null for any item it is given.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

internal object WelcomeItemKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
