/*
 * Passes each requested index, with its list element, on to the stored function.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

class ZhuantiListItemsInlined4(
  private val function: (Int, Any?) -> Any?,
  private val list: List<*>
) : (Int) -> Any? {

  override fun invoke(index: Int): Any? {
    return function.invoke(index, list[index])
  }
}
