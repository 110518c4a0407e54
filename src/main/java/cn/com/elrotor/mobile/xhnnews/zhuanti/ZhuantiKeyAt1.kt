/*
 * Turns a position into a lazy-list key; an index outside items throws before keyOf runs.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

/** Item lazy key: keyOf(index, items[index]). */
class ZhuantiKeyAt1(
    private val keyOf: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(index, items[index])
}
