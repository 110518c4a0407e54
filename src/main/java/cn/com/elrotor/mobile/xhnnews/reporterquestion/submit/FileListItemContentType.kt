/*
 * Lets a function that works on one item be called with a position in the list instead.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

/**
 * 文件列表项内容类型提供者：按位置取出文件项后交给 prealloc 求值。
 */
class FileListItemContentType<T>(
    private val prealloc: (T) -> Any?,
    private val files: List<T>
) : (Int) -> Any? {
    /**
     * There is no bounds check here, so file must lie in 0 until files.size.
     */
    override operator fun invoke(file: Int): Any? {
        return prealloc(files[file])
    }
}
