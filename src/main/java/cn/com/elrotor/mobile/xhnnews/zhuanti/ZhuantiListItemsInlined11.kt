/*
 * Looks up the list element at an index, then returns null.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

class ZhuantiListItemsInlined11(
  private val list: List<*>
) : (Int) -> Any? {

  override fun invoke(index: Int): Any? {
    list[index]
    return null
  }
}
