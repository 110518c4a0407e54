/*
 * Key function that returns null for every item, with one shared instance exposed as INSTANCE.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

class DetailWorkServiceItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE: DetailWorkServiceItemKey = DetailWorkServiceItemKey()
    }
}
