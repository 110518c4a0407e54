/*
 * Supplies a key function that yields null for any item.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

/**
 * 对任意文件项均返回 null。
 */
class FileListItemKey : (Any?) -> Any? {
    override operator fun invoke(file: Any?): Any? = null
}
