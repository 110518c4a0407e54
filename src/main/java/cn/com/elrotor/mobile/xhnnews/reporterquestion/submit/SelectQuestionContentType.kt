/*
 * Turns a contentType function that works on one item into one that takes a position in items.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

/**
 * 问题项内容类型提供者：按位置取出问题项后交给 contentType 求值。
 */
class SelectQuestionContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * index must lie in 0 until items.size, because nothing here checks it.
     */
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
