/*
 * Wraps allItems so that callers pass a position instead of the item itself.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

/**
 * 按位置取出问题项，并返回 allItems 对该项的计算结果。
 */
class SelectQuestionItemAt<T>(
    private val allItems: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * index has the same precondition: 0 until items.size.
     */
    override operator fun invoke(index: Int): Any? {
        return allItems(items[index])
    }
}
