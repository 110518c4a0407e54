/*
 * Turns an item-to-key function into an index-to-key function over the fixed items list.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

internal class ItemKeyProvider(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
