/*
 * Reads the element at the given index and always yields null.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

class ZhuantiListItemsInlined2(
  private val list: List<*>
) : (Int) -> Any? {

  override fun invoke(index: Int): Any? {
    list[index]
    return null
  }
}
