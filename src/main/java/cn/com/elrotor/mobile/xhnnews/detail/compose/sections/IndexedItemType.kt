/*
 * Turns a per-item type function into an index-based one by passing items[index] to typeFunction.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

class IndexedItemType(
    private val typeFunction: (Any?) -> Any?,
    private val items: List<Any?>
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return typeFunction.invoke(items.get(index))
    }
}
