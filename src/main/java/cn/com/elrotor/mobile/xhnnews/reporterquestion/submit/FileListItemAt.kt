package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

/**
 * 按位置取出文件项，并返回 prealloc 对该项的计算结果。
 *
 * @param prealloc 对单个文件项求值的函数
 * @param files 图片/视频文件路径列表
 */
class FileListItemAt<T>(
    private val prealloc: (T) -> Any?,
    private val files: List<T>
) : (Int) -> Any? {
    /**
     * file is a list index; values outside files throw IndexOutOfBoundsException.
     */
    override operator fun invoke(file: Int): Any? {
        return prealloc(files[file])
    }
}
