/*
 * Turns a per-item key function into an index-based one by passing items[index] to keyFunction.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

class IndexedItemKey(
    private val keyFunction: (Any?) -> Any?,
    private val items: List<Any?>
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return keyFunction.invoke(items.get(index))
    }
}
