package cn.com.elrotor.mobile.xhnnews.zhuanti

/** Item lazy content type: reads items[index], the content type itself is always null. */
class ZhuantiContentTypeAt2(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Still indexed so an out-of-range index throws; the element is unused.
        items[index]
        return null
    }
}
